/*
 * Base callback with empty event methods, plus progress settings that HttpRequest reads to
 * throttle onLoading calls.
 */
package com.zalrabex.kids.launcher.engine.http.base;

/**
 * Callback of an HttpRequest, called on the main thread. Override the methods you need.
 */
public abstract class HttpCallback<T> {
	private boolean progress;
	private int rate;

	public HttpCallback() {
		// Default: report progress once a second. Subclasses that override progress() set their own.
		progress(true, 1000);
	}

	/**
	 * Whether onLoading is called, and at most how often (rate in ms).
	 */
	public HttpCallback<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status received, or 0 when the request failed before any response.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
