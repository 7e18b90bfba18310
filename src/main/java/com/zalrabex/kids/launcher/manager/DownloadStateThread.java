/*
 * Installs a downloaded package on its own thread, then records the outcome and tells the UI. run
 * passes the saved file path to InstallUtil.install and maps the result to state 4 on success or 5
 * otherwise. It stores that state in appInfo.appOperation and sends a report with event value 3,
 * but only on success. Finally it broadcasts the state together with the package name and
 * progress.
 */
package com.zalrabex.kids.launcher.manager;

import android.content.Intent;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.HttpUtil;
import com.zalrabex.kids.launcher.utils.InstallUtil;
import com.zalrabex.kids.launcher.utils.RequestCodes;
import com.zalrabex.kids.launcher.utils.StatusCodes;
import com.zalrabex.kids.launcher.utils.UrlUtil;

/**
 * 更新下载项状态的线程类
 */
class DownloadStateThread extends Thread {

	final AppDownloadManager manager;
	private final String savePath;
	private final DownloadAppInfo appInfo;

	DownloadStateThread(AppDownloadManager manager, String savePath, DownloadAppInfo appInfo) {
		this.manager = manager;
		this.savePath = savePath;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		int result = InstallUtil.install(manager.context, savePath);
		// Broadcast as decided here: meanwhile a page's receiver may write another state into appInfo.
		int state = result == StatusCodes.RESULT_SUCCESS ? 4 : 5;
		appInfo.appOperation = state;
		if (result == StatusCodes.RESULT_SUCCESS) {
			// 成功后调用统计接口
			String reportString = UrlUtil.buildReportUrl(RequestCodes.REQUEST_CODE_REPORT,
					appInfo.packageName, null, Integer.valueOf(appInfo.appId),
					BaseApplication.getInstance().getPhoneDeviceId(),
					BaseApplication.getInstance().getMacAddress(), 3,
					BaseApplication.getUmengAppKey());
			HttpUtil.sendRequest(reportString);
		}

		// Receivers must filter on this action and read the three extras under these exact keys;
		// the progress is whatever appInfo holds when the broadcast is built.
		Intent intent = new Intent("app_download_state_update");
		intent.putExtra("app_download_state",
				state);
		intent.putExtra("app_download_state_package",
				appInfo.packageName);
		intent.putExtra("app_download_state_progress",
				appInfo.progress);
		manager.context.sendBroadcast(intent);
	}

}
