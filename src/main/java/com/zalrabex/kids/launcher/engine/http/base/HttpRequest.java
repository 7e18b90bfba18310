/*
 * Downloads with HttpURLConnection as an AsyncTask. onPreExecute calls onStart, and doInBackground
 * streams the body to savePath through FileDownloader, which reports back through onProgress.
 * onPostExecute then routes the result. Errors are returned as values rather than thrown, so the
 * single Object result holds either the downloaded value or a Throwable.
 */
package com.zalrabex.kids.launcher.engine.http.base;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.zalrabex.kids.launcher.engine.http.base.download.FileDownloader;
import com.zalrabex.kids.launcher.engine.http.base.download.ProgressListener;
import com.zalrabex.kids.launcher.utils.LauncherConstants;

import org.apache.http.entity.InputStreamEntity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to savePath on a background thread and reports to the callback on the main
 * thread. stop() ends the copy loop.
 */
public class HttpRequest<T> extends AsyncTask<Object, Long, Object> implements ProgressListener {
	private final String url;
	private final String savePath;
	private final HttpCallback<T> callback;
	private final FileDownloader fileDownloader = new FileDownloader();
	private int responseCode;
	private long lastLoading;

	public HttpRequest(String url, String savePath, HttpCallback<T> callback) {
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
	}

	public void stop() {
		fileDownloader.setStopped(true);
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// timeoutSeconds is cast to int before the multiply, so any fraction is dropped; for
			// example, 15 gives 15000 ms for both connect and read.
			conn.setConnectTimeout((int) LauncherConstants.timeoutSeconds * 1000);
			conn.setReadTimeout((int) LauncherConstants.timeoutSeconds * 1000);
			responseCode = conn.getResponseCode();
			// Any status of 300 or more, redirects included, becomes a failure carrying the
			// server's reason phrase. responseCode stays set, so onFailure receives it.
			if (responseCode >= 300) {
				return new IOException(conn.getResponseMessage());
			}
			// getContentLengthLong gives -1 when the length is unknown, and that value becomes the
			// entity length used for the progress totals.
			InputStreamEntity entity = new InputStreamEntity(conn.getInputStream(), conn.getContentLengthLong());
			return fileDownloader.downloadToFile(entity, this, savePath, false);
		} catch (Exception e) {
			// The exception is returned, not thrown, so onPostExecute can tell failure from
			// success by type.
			return e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void onProgress(long totalSize, long progress, boolean completed) {
		long now = SystemClock.uptimeMillis();
		// Time-based throttle: with rate 1000, a report 400 ms after the last publish is dropped.
		// A completed report always passes, so the final total is delivered.
		if (callback.isProgress() && (completed || now - lastLoading >= callback.getRate())) {
			lastLoading = now;
			publishProgress(totalSize, progress);
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		callback.onLoading(values[0], values[1]);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Throwable) {
			Throwable error = (Throwable) result;
			callback.onFailure(error, responseCode, error.getMessage());
		} else {
			// Unchecked cast: the caller's T must match what downloadToFile returns.
			callback.onSuccess((T) result);
		}
	}
}
