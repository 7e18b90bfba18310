/*
 * Runs HTTP downloads through HttpDownloader and passes their progress to a DownloadCallback
 * listener. Requests made through the static download method before the service exists are queued
 * in pendingTasks and started in onCreate; later requests go straight to startDownload. Active
 * requests are keyed by the MD5 hex of their URL, so a second request for a running URL is
 * ignored, and the key is removed on success or failure. onDestroy stops and cancels every active
 * request.
 */
package com.zalrabex.kids.launcher.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zalrabex.kids.launcher.engine.HttpDownloader;
import com.zalrabex.kids.launcher.engine.http.base.HttpCallback;
import com.zalrabex.kids.launcher.engine.http.base.HttpRequest;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用下载服务
 * 
 */
public class DownloadService extends Service {
	/**
	 * AppDownloadManager.isServiceRunning compares running service class names against this value.
	 */
	public static final String CLASS_NAME=DownloadService.class.getName();
	/**
	 * 服务实例
	 */
	private static DownloadService instance;
	/**
	 * 下载HTTP管理器
	 */
	private HttpDownloader downloader;
	/**
	 * 下载任务列表
	 */
	private HashMap<String, HttpRequest<File>> downloadTasks;
	/**
	 * 服务创建前请求的下载任务（监听器、应用信息、保存路径）
	 */
	private static final List<Object[]> pendingTasks = new ArrayList<Object[]>();


	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Queued requests start in arrival order and the queue is cleared afterwards, so each runs
		// once.
		for (Object[] task : pendingTasks) {
			startDownload((com.zalrabex.kids.launcher.base.DownloadCallback) task[0],
					(DownloadAppInfo) task[1], (String) task[2]);
		}
		pendingTasks.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (downloadTasks != null) {
				for (Map.Entry<String, HttpRequest<File>> entry : downloadTasks
						.entrySet()) {
					HttpRequest<File> requester = entry.getValue();
					// Each request is stopped, then cancelled, before the map is cleared.
					requester.stop();
					requester.cancel(true);
				}
				downloadTasks.clear();
				downloadTasks = null;
			}
			if (downloader != null) {
				downloader = null;
			}
		} catch (Exception e) {
		}
		instance = null;
	}

	/**
	 * 获取服务实例
	 * 
	 * @return
	 */
	public synchronized static DownloadService getInstance() {
		return instance;
	}

	/**
	 * 开启一个下载任务；服务尚未创建时，等服务创建后开启
	 */
	public synchronized static void download(com.zalrabex.kids.launcher.base.DownloadCallback listener,
			DownloadAppInfo appInfo, String savePath) {
		if (instance != null) {
			instance.startDownload(listener, appInfo, savePath);
		} else {
			pendingTasks.add(new Object[] { listener, appInfo, savePath });
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 开启一个下载任务
	 * 
	 * @param listener
	 *            下载监听器
	 * @param appInfo
	 *            应用信息
	 * @param savePath
	 *            保存路径
	 */
	public void startDownload(com.zalrabex.kids.launcher.base.DownloadCallback listener,
			DownloadAppInfo appInfo, String savePath) {

		// Returns silently for null info or an empty URL; the listener is never notified.
		if (appInfo == null || TextUtils.isEmpty(appInfo.downUrl)) {
			return;
		}

		String md5V = Md5Util.md5Hex(appInfo.downUrl);

		if (downloader == null) {
			downloader = new HttpDownloader();
		}

		if (downloadTasks == null) {
			downloadTasks = new HashMap<String, HttpRequest<File>>();
		}

		// A start report thread runs only for URLs not already active.
		if (!downloadTasks.containsKey(md5V)) {
			new Thread(new DownloadStartReporter(this, appInfo)).start();

			try {
				DownloadCallback callback = new DownloadCallback(appInfo,
						listener);
				if (LauncherConstants.debugMode) {
					Log.w("Download-", appInfo.downUrl);
				}
				HttpRequest<File> request = downloader.download(appInfo.downUrl,
						savePath, callback);

				// If download throws, nothing is registered and the listener hears nothing.
				downloadTasks.put(md5V, request);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 下载请求回调
	 * 
	 */
	class DownloadCallback extends HttpCallback<File> {
		/**
		 * 应用信息
		 */
		DownloadAppInfo appInfo;
		/**
		 * 下载状态监听器
		 */
		private com.zalrabex.kids.launcher.base.DownloadCallback listener;

		/**
		 * 
		 * @param info
		 * @param listener
		 */
		public DownloadCallback(DownloadAppInfo info,
				com.zalrabex.kids.launcher.base.DownloadCallback listener) {

			this.appInfo = info;
			this.listener = listener;
		}

		@Override
		public HttpCallback<File> progress(boolean flag, int rate) {
			// Ignores its arguments and always passes true and 3000.
			return super.progress(true, 3000);
		}

		@Override
		public void onStart() {
			// Sends state 0, then state 1 at 0 percent.
			notifyListener(0, null);
			notifyListener(1, 0);
		}

		@Override
		public void onLoading(long total, long finished) {
			// Integer percent, for example 512 of 2048 bytes gives 25.
			notifyListener(1, (int) (finished * 100 / total));
		}

		@Override
		public void onSuccess(File file) {
			// The listener runs before the key is removed, so the same URL can be requested again
			// only once onResult has returned.
			notifyListener(2, file);
			removeTask();
			new Thread(new DownloadFinishReporter(this)).start();
		}

		@Override
		public void onFailure(Throwable error, int state, String desc) {
			notifyListener(0, null);
			removeTask();
		}

		private void removeTask() {
			if (appInfo != null) {
				// Recomputes the same MD5 key that startDownload stored.
				String m = Md5Util.md5Hex(appInfo.downUrl);
				downloadTasks.remove(m);
			}
		}

		private void notifyListener(int state, Object file) {
			if (appInfo != null && listener != null) {
				listener.onResult(state, appInfo, file);
			}
		}
	}
}
