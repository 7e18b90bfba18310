/*
 * Steps of a page load driven by PageLoadTask: onPreExecute, then loadInBackground on a worker
 * thread, then onLoaded or onCancelled.
 */
package com.zalrabex.kids.launcher.base;

/**
 * 页面内容加载进度回调方法
 */
public interface LoadCallback {
    /**
     * 加载开始前回调
     */
    void onPreExecute();

    void onProgress(int progress, int maxSize);

    /**
     * 内容加载完成
     */
    void onLoaded();

    /**
     * 内容加载任务中取消
     */
    void onCancelled();

    /**
     * 在后台线程中执行的加载工作
     */
    void loadInBackground();
}
