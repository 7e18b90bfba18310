/*
 * App entity filled by one of two initializers. initDownload reads the package name, label, icon
 * and timestamp from an APK on disk. initLocal reads the package, label and icon from a resolved
 * launcher activity. Fields that the chosen path does not set keep their defaults; for example,
 * initLocal leaves apkStoragePath null and lastModified 0.
 */
package com.zalrabex.kids.launcher.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.zalrabex.kids.launcher.base.BaseApplication;

import java.io.File;

/**
 * A local app: an APK in a download folder, or an installed launcher app.
 */
public class AppInfo extends BaseApp {
	/** Path of the APK file */
	public String apkStoragePath;
	public Drawable appIcon;
	public CharSequence appTitle;
	/** Last-modified time of the APK file; the category comparators sort by it */
	public long lastModified;

	/**
	 * Reads the app from an APK file. False when BaseApplication.isValidApk rejects the file.
	 */
	public boolean initDownload(Context context, int appType, String filePath) {
		if (!BaseApplication.isValidApk(filePath)) {
			return false;
		}
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info = packageManager.getPackageArchiveInfo(filePath, 0).applicationInfo;
		// Label and icon are read from the archive itself
		info.sourceDir = filePath;
		info.publicSourceDir = filePath;
		this.packageName = info.packageName;
		this.appTitle = packageManager.getApplicationLabel(info);
		this.appIcon = packageManager.getApplicationIcon(info);
		this.apkStoragePath = filePath;
		this.appType = appType;
		// File.lastModified gives 0 when the file is missing or cannot be read.
		this.lastModified = new File(filePath).lastModified();
		return true;
	}

	/**
	 * Reads the app from a launcher activity.
	 */
	public void initLocal(Context context, ResolveInfo resolveInfo) {
		PackageManager packageManager = context.getPackageManager();
		this.packageName = resolveInfo.activityInfo.packageName;
		this.appTitle = resolveInfo.loadLabel(packageManager);
		// appType is not set here, so it stays at whatever value it already had.
		this.appIcon = resolveInfo.loadIcon(packageManager);
	}
}
