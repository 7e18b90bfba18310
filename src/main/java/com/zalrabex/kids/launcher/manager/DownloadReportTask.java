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

	final DownloadManager manager;
	private final DownloadAppInfo appInfo;

	DownloadReportTask(DownloadManager manager, DownloadAppInfo appInfo) {
		this.manager = manager;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		String reportString = UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT,
				appInfo.packageName, null, Integer.valueOf(appInfo.appId),
				BaseApplication.getInstance().getDeviceId(),
				BaseApplication.getInstance().getMacAddress(), 1,
				BaseApplication.getUmengAppKey());
		HttpUtil.sendRequest(reportString);
	}

}
