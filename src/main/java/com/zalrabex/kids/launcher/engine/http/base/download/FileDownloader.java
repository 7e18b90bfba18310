/*
 * Copies an HTTP entity's body into a file at the given path, either overwriting the file or
 * appending to it to resume a partial download, and reports cumulative bytes to a ProgressListener
 * after each read. A volatile stop flag, set from another thread through setStopped, is checked
 * before the output is opened and between reads. A blank path returns null. A stop before any
 * transfer returns the file quietly, while a stop that leaves bytes missing throws IOException
 * after the final callback.
 */
package com.zalrabex.kids.launcher.engine.http.base.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class FileDownloader {
	/**
	 * downloadToFile never clears this flag, so a reused instance stays stopped until
	 * setStopped(false) is called.
	 */
	private volatile boolean stopped = false;
	
	public boolean getStopped() {
		return stopped;
	}
	
	public void setStopped(boolean newStopped) {
		stopped = newStopped;
	}
	
	/**
     * 把entity中的数据下载到指定的file中。
     * @param entity 下载实体
     * @param progressListener 下载进度监听
     * @param fileDir 下载文件的路径
     * @param append 是否支持断点续传
     * @return File file 下载的文件实体
     * @throws IOException 读写失败或用户中止下载时
     */
    public Object downloadToFile(HttpEntity entity , final ProgressListener progressListener , String fileDir, boolean append)
        throws IOException {
    	File file = null;
    	long offset = 0;
		// isEmpty covers null and "", and the trim check below also rejects whitespace-only paths;
		// both return null.
		if (TextUtils.isEmpty(fileDir)) {
			return file;
		}
		if (fileDir.trim().length() == 0) {
			return file;
		}
		file = new File(fileDir);
		if (!file.exists()) {
			file.createNewFile();
		}
		if (stopped) {
			return file;
		}
		FileOutputStream fOut = null;
		if (append) {
			// With 4000 bytes on disk and a Content-Length of 6000, the total becomes 10000 and
			// the first 1024-byte read reports 5024.
			offset = file.length();
			fOut = new FileOutputStream(fileDir, true);
		} else {
			fOut = new FileOutputStream(fileDir);
		}
        InputStream in = null;
        try {
            long progressSum[] = new long[]{offset};
            if (stopped) {
            	return file;
            }
            in = entity.getContent();
            // An unknown length (-1, as a chunked body gives) counts as Long.MAX_VALUE until the stream
            // ends, which then gives the total.
            long totalSize = entity.getContentLength() < 0 ? Long.MAX_VALUE : entity.getContentLength() + offset;
        
            // This is true only for a zero Content-Length, which returns without any listener
            // call.
            if (progressSum[0] >= totalSize || stopped) {
            	return file;
            }
            byte[] buffer = new byte[1024];
            while (true) {
            	if (stopped) {
            		break;
            	}
            	if (progressSum[0] >= totalSize) {
            		break;
            	}
                int count = in.read(buffer, 0, 1024);
                if (count > 0) {
                	fOut.write(buffer, 0, count);
                    progressSum[0] += count;
                    progressListener.onProgress(totalSize, progressSum[0] , false);
                } else {
                	if (totalSize == Long.MAX_VALUE) {
                		totalSize = progressSum[0];
                	}
                	break;
                }
            }
            progressListener.onProgress(totalSize, progressSum[0] , true);
            // With an unknown length the total is still Long.MAX_VALUE here, so any stop throws.
            if (stopped && progressSum[0] < totalSize) {
            	throw new IOException("user stop download thread");
            }
            return file;
        } finally {
        	// This runs for every return inside the try, including the stop return, so both
        	// streams get closed.
        	fOut.close();
        	if (in != null) {
        		in.close();
        	}
        }
    }
}
