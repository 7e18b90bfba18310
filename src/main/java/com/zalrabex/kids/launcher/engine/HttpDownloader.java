/*
 * Creates one HttpRequest per download and starts it at once. The request is returned so the
 * caller can stop it later.
 */
package com.zalrabex.kids.launcher.engine;

import android.os.AsyncTask;

import com.zalrabex.kids.launcher.engine.http.base.HttpCallback;
import com.zalrabex.kids.launcher.engine.http.base.HttpRequest;

import java.io.File;

/**
 * Starts file downloads. Each runs in parallel with the others and with the page loads.
 */
public class HttpDownloader {

	public HttpRequest<File> download(String url, String savePath, HttpCallback<File> callback) {
		HttpRequest<File> request = new HttpRequest<File>(url, savePath, callback);
		// The shared thread pool is used instead of AsyncTask's serial default, so one long
		// download does not wait behind another.
		request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return request;
	}
}
