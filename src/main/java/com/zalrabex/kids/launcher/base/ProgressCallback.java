package com.zalrabex.kids.launcher.base;

/**
 * 进度变化回调方法
 */
public interface ProgressCallback {
    /**
     * 回调方法
     * 
     * @param flag 进度标识
     * @param progress 当前进度
     * @param maxSize 最大值
     */
    void onProgress(int flag, int progress, int maxSize);
}
