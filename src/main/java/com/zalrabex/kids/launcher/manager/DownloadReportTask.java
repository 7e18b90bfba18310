/*
 * Sends the same report as DownloadFinishReporter, with event value 1, but reads the package name
 * and app id from a DownloadAppInfo passed in directly instead of from a download callback, and
 * logs nothing.
 */
package com.zalrabex.kids.launcher.manager;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

/**
 * 统计下载类
 */
class DownloadReportTask implements Runnable {

	final AppDownloadManager manager;
	private final DownloadAppInfo appInfo;

	DownloadReportTask(AppDownloadManager manager, DownloadAppInfo appInfo) {
		this.manager = manager;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		// The device id, MAC address and app key come from the application singleton when run
		// executes, not when the task is built.
		String reportString = UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT,
				appInfo.packageName, null, Integer.valueOf(appInfo.appId),
				BaseApplication.getInstance().getPhoneDeviceId(),
				BaseApplication.getInstance().getMacAddress(), 1,
				BaseApplication.getUmengAppKey());
		HttpUtil.sendRequest(reportString);
	}

}
