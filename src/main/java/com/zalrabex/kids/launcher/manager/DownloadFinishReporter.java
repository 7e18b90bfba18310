/*
 * Builds a report URL for the app held by a download callback, sends it through HttpUtil and logs
 * it, all inside run, so the work happens on whichever thread executes this Runnable.
 */
package com.zalrabex.kids.launcher.manager;

import android.util.Log;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

/**
 * 下载完成，完成统计
 */
class DownloadFinishReporter implements Runnable {

	final DownloadService.DownloadCallback holder;

	DownloadFinishReporter(DownloadService.DownloadCallback holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The event value 1 matches DownloadReportTask, while DownloadStartReporter sends 0 and
		// DownloadStateThread sends 3 under the same report code.
		String reportString = UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT,
				holder.appInfo.packageName, null,
				Integer.valueOf(holder.appInfo.appId), BaseApplication
						.getInstance().getPhoneDeviceId(), BaseApplication
						.getInstance().getMacAddress(), 1,
				BaseApplication.getUmengAppKey());
		HttpUtil.sendRequest(reportString);
		Log.i("download", "下载完成数统计接口：" + reportString);
	}

}
