/*
 * Turns JSON text into app entities with org.json. readCacheObject expects a top-level array, and
 * parseInfo expects an object that holds an "apps" array. Both share parseApps for the fields of
 * each app. Any JSON error anywhere gives null rather than a partial result.
 */
package com.zalrabex.kids.launcher.engine;

import com.zalrabex.kids.launcher.entity.BrandAppInfo;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the app lists of the data files (AppDownloadManager.loadData). A list is an array of
 * apps: {"packageName","appId","downUrl","icon","zhName","enName","zhDesc","enDesc",
 * "images":[{"url"}]}; the brand zone is {"brandName", "apps":[...]}. Each call parses anew, so
 * every caller gets its own list and may change it.
 */
public class DataCache {

	/**
	 * The apps of the list saved under key, or null when json is null or not a list.
	 */
	public static List<DownloadAppInfo> readCacheObject(String key, String json) {
		if (json == null) {
			return null;
		}
		try {
			return parseApps(new JSONArray(json));
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The brand zone saved under key, or null when json is null or not a brand zone.
	 */
	public static BrandAppInfo parseInfo(String key, String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			BrandAppInfo info = new BrandAppInfo();
			// A missing brandName gets optString's default instead of throwing. A missing or
			// non-array "apps" throws, so the whole result becomes null.
			info.brandName = object.optString("brandName");
			info.apps = parseApps(object.getJSONArray("apps"));
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	private static List<DownloadAppInfo> parseApps(JSONArray array) throws JSONException {
		List<DownloadAppInfo> apps = new ArrayList<DownloadAppInfo>();
		for (int i = 0; i < array.length(); i++) {
			// getJSONObject throws when an element is not an object, so one bad entry discards the
			// whole list.
			JSONObject item = array.getJSONObject(i);
			DownloadAppInfo app = new DownloadAppInfo();
			app.packageName = item.optString("packageName");
			// optInt gives 0 when appId is missing or not a number.
			app.appId = item.optInt("appId");
			app.downUrl = item.optString("downUrl");
			app.icon = item.optString("icon");
			app.zhName = item.optString("zhName");
			app.enName = item.optString("enName");
			app.zhDesc = item.optString("zhDesc");
			app.enDesc = item.optString("enDesc");
			// The list is created before the images are read, so an app without "images" gets an
			// empty list, never null.
			app.images = new ArrayList<DownloadAppInfo.ImageInfo>();
			JSONArray images = item.optJSONArray("images");
			for (int j = 0; images != null && j < images.length(); j++) {
				DownloadAppInfo.ImageInfo image = new DownloadAppInfo.ImageInfo();
				// Each image entry must be an object, or the whole parse fails; only its url is
				// read.
				image.url = images.getJSONObject(j).optString("url");
				app.images.add(image);
			}
			apps.add(app);
		}
		return apps;
	}
}
