/*
 * Base app entity holding the package name plus the category, operation state and progress codes.
 * Both helpers ask the application's PackageManager about the package on every call, so their
 * answers follow installs and removals without any caching.
 */
package com.zalrabex.kids.launcher.entity;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalrabex.kids.launcher.base.BaseApplication;

/**
 * One app row: a local APK or an entry of the server list.
 */
public class BaseApp {
	/** Package name */
	public String packageName;
	/** Category: 10 story, 11 game, 12 education, 13 magic box/brand/recommend, 14 root-dir apps */
	public int appType;
	/** 0 idle or failed, 1 downloading, 2 downloaded, 3 installing, 4 installed, 5 install failed */
	public int appOperation;
	/** Download percent, 0..100 */
	public int progress;

	/**
	 * Launch intent of the package, null when it is not installed.
	 */
	public Intent getIntent() {
		if (packageName == null) {
			return null;
		}
		// getLaunchIntentForPackage also gives null for an installed package that has no launcher
		// activity.
		return BaseApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * Whether the package is installed on the device.
	 */
	public boolean isExistDevice() {
		if (packageName == null) {
			return false;
		}
		try {
			// Flag 0 asks for the basic package record only; NameNotFoundException is the
			// not-installed answer.
			BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
