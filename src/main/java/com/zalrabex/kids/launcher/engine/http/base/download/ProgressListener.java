package com.zalrabex.kids.launcher.engine.http.base.download;

/**
 * <p>
 * 下载进度监控 接口
 *
 */
public interface ProgressListener {
    /**
     * 下载进度监控方法
     *
     * @param totalSize  下载文件总大小
     * @param progress   已下载的大小
     * @param completed  是否下载完毕
     */
    public void onProgress(long totalSize, long progress, boolean completed);

}
