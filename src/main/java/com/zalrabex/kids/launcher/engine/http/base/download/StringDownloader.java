/*
 * Reads an HTTP entity's whole body into memory in 1024-byte chunks, reporting cumulative bytes to
 * an optional listener, then decodes the bytes with the named charset; a null entity gives null.
 */
package com.zalrabex.kids.launcher.engine.http.base.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class StringDownloader {
	public Object readToString(HttpEntity entity, final ProgressListener progressListener, String encoding) throws IOException {
		if (entity == null) {
			return null;
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];  
		int len;
		long progressSum = 0;
		// This can be -1 for an unknown length, and the listener receives it unchanged.
		long totalSize = entity.getContentLength();
		InputStream inputStream = entity.getContent();
		try {
			while ((len = inputStream.read(buffer)) != -1) { 
	        	output.write(buffer, 0, len);
	              progressSum += len;
	              if (progressListener != null) {
	            	  progressListener.onProgress(totalSize, progressSum, false);
	              }
			}
		} finally {
			inputStream.close();
		}
        if (progressListener != null) {
          progressListener.onProgress(totalSize, progressSum , true);
        }
		byte[] data = output.toByteArray(); 
		output.close();  
        // An unsupported encoding name throws UnsupportedEncodingException, an IOException, and
        // only after the whole body has been read.
        return new String(data, encoding);  
    }
}
