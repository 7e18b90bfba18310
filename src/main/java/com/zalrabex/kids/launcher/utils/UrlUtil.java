/*
 * Builds report URLs by appending query parameters directly to a base URL.
 */
package com.zalrabex.kids.launcher.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the request URLs of the statistics server.
 */
public class UrlUtil {

	/**
	 * GET URL of a report on RequestCodes.SERVER_URL, or on the system property report.server.url
	 * where it is set (local runs). eventType: 0 download started, 1 download finished, 3 installed,
	 * 4 launched. extra is not sent (every caller passes null).
	 */
	public static String buildReportUrl(int requestCode, String packageName, Object extra, Object appId,
			String deviceId, String macAddress, int eventType, String appKey) {
		// The base must already end with '?', since code= is appended as is. The int values are
		// written unencoded.
		return System.getProperty("report.server.url", RequestCodes.SERVER_URL) + "code=" + requestCode
				+ "&packageName=" + encode(packageName)
				+ "&appId=" + encode(appId)
				+ "&deviceId=" + encode(deviceId)
				+ "&mac=" + encode(macAddress)
				+ "&eventType=" + eventType
				+ "&appKey=" + encode(appKey);
	}

	private static String encode(Object value) {
		// null gives an empty value, so the parameter still appears, as in appId=&. Other values
		// go through String.valueOf, so 7 becomes 7 and "a b" becomes a+b.
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
