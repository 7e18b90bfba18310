/*
 * Sends a usage report for a launched installed app from a background thread, with the device id,
 * MAC address and analytics app key.
 */
package com.zalrabex.kids.launcher.base;

import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

class ReportAppTask implements Runnable {
    private final AppInfo appInfo;
    final AppClickListener parent;

    ReportAppTask(AppClickListener clickListener, AppInfo appInfo) {
        parent = clickListener;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        // The package name fills both the name and the id argument. ReportDownloadTask passes the
        // store appId in the id position instead.
        HttpUtil.sendRequest(UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT, appInfo.packageName, null, appInfo.packageName, BaseApplication.getInstance().getPhoneDeviceId(), BaseApplication
                .getInstance().getMacAddress(), 4, BaseApplication.getUmengAppKey()));
    }
}
