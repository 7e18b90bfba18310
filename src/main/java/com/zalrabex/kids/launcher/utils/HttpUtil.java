/*
 * Fires blocking HTTP GETs whose answers are not used.
 */
package com.zalrabex.kids.launcher.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests. Call off the main thread.
 */
public class HttpUtil {

	/**
	 * Sends a GET to url and ignores the answer; failures are ignored too.
	 */
	public static void sendRequest(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// timeoutSeconds is cast to int, then multiplied into milliseconds for both timeouts.
			conn.setConnectTimeout((int) LauncherConstants.timeoutSeconds * 1000);
			conn.setReadTimeout((int) LauncherConstants.timeoutSeconds * 1000);
			// Reading the status code is what sends the request; the body is never read.
			conn.getResponseCode();
		} catch (Exception e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
