package com.zalrabex.kids.launcher.base;

import com.zalrabex.kids.launcher.entity.DownloadAppInfo;

/**
 * 应用下载回调方法
 */
public interface DownloadCallback {
    /**
     * 应用下载任务执行结果回调
     * 
     * @param result 该次任务执行结果
     * @param app 下载应用应用信息对象实例：DownloadAppInfo
     * @param tag 提供该次下载结果回调对应的外部信息
     */
    public void onResult(int result, DownloadAppInfo app, Object tag);
}
