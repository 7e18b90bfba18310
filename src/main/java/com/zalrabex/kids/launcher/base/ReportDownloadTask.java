/*
 * Sends a usage report for a launched store app from a background thread started by
 * AppClickListener, with the device id, MAC address and analytics app key.
 */
package com.zalrabex.kids.launcher.base;

import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

class ReportDownloadTask implements Runnable {
    private final DownloadAppInfo downloadInfo;
    final AppClickListener parent;

    ReportDownloadTask(AppClickListener clickListener, DownloadAppInfo downloadAppInfo) {
        parent = clickListener;
        downloadInfo = downloadAppInfo;
    }

    @Override
    public void run() {
        // Only the id argument differs from ReportAppTask: the store appId is boxed as an Integer
        // where that task passes the package name.
        HttpUtil.sendRequest(UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT, downloadInfo.packageName, null, Integer.valueOf(downloadInfo.appId), BaseApplication.getInstance().getPhoneDeviceId(), BaseApplication
                .getInstance().getMacAddress(), 4, BaseApplication.getUmengAppKey()));
    }
}
