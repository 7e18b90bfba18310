/*
 * Catalogue entry for an app that can be downloaded, with names and descriptions in two languages
 * and screenshot URLs. It remembers the file name its download is saved under. It also keeps the
 * ring view bound to it, so later download state can be drawn on that same view through
 * getRoundProgressBar.
 */
package com.zalrabex.kids.launcher.entity;

import android.view.View;

import com.zalrabex.kids.launcher.engine.render.RoundProgressBar;

import java.util.List;

/**
 * An app of the server list, which can be downloaded.
 */
public class DownloadAppInfo extends BaseApp {
	public int appId;
	public String downUrl;
	public String icon;
	public String zhName;
	public String enName;
	public String zhDesc;
	public String enDesc;
	public List<ImageInfo> images;
	/** File name the download is saved under */
	private String localFileName;
	/** View that shows the download state */
	private RoundProgressBar roundProgressBar;

	/**
	 * A screenshot.
	 */
	public static class ImageInfo {
		public String url;
	}

	public void updateLocalPath(String fileName) {
		this.localFileName = fileName;
	}

	/**
	 * File name the download is saved under: the one given to updateLocalPath, else package + ".apk".
	 */
	public String getLocalFileName() {
		return localFileName != null ? localFileName : packageName + ".apk";
	}

	/**
	 * Remembers the view and shows the current state on it, with the rules of DownloadAppAdapter.
	 */
	public void updateRoundProgressBar(RoundProgressBar roundProgressBar) {
		this.roundProgressBar = roundProgressBar;
		// Visibility is first set from whether the app is on the device. The appOperation branches
		// then set the ring, and state 4 hides it whatever came before. Example: state 1 with
		// progress 40 shows 40; state 2 shows a full ring of 100.
		roundProgressBar.setVisibility(isExistDevice() ? View.INVISIBLE : View.VISIBLE);
		if (appOperation == 1) {
			roundProgressBar.setProgress(progress);
		} else if (appOperation == 2) {
			roundProgressBar.setProgress(100);
		} else if (appOperation == 4) {
			roundProgressBar.setVisibility(View.INVISIBLE);
		} else {
			roundProgressBar.setProgress(0);
		}
	}

	public RoundProgressBar getRoundProgressBar() {
		return roundProgressBar;
	}
}
