package com.zalrabex.kids.launcher.base;

/**
 * 重试回调方法
 */
public interface RetryCallback {
    /**
     * 重试
     */
    void retry();
}
