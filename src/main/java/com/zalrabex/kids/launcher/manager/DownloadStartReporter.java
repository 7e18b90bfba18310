/*
 * Reports the start of a download: run builds a report URL for the given app with event value 0
 * and sends it through HttpUtil, on whichever thread executes this Runnable.
 */
package com.zalrabex.kids.launcher.manager;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

/**
 * 下载统计接口
 */
class DownloadStartReporter implements Runnable {

	final DownloadService service;
	private final DownloadAppInfo appInfo;

	DownloadStartReporter(DownloadService service, DownloadAppInfo appInfo) {
		this.service = service;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		// Only the event value separates this URL from those built by DownloadReportTask (1) and
		// DownloadStateThread (3); all of them use REQUEST_CODE_REPORT.
		String reportString = UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT,
				appInfo.packageName, null, Integer.valueOf(appInfo.appId),
				BaseApplication.getInstance().getPhoneDeviceId(),
				BaseApplication.getInstance().getMacAddress(), 0,
				BaseApplication.getUmengAppKey());
		HttpUtil.sendRequest(reportString);
	}

}
