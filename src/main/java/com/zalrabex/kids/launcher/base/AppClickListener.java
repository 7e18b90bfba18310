/*
 * Handles a tap on an app or store item by reading the view's tag. An installed app is launched,
 * or installed from its stored APK when it has no intent. A store entry is launched, installed
 * from a saved APK, or downloaded. Every launch also starts a background thread that sends a usage
 * report.
 */
package com.zalrabex.kids.launcher.base;

import android.text.TextUtils;
import android.view.View;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

import java.util.ArrayList;

class AppClickListener implements View.OnClickListener {
    final BaseSubPage page;

    AppClickListener(BaseSubPage subPage) {
        page = subPage;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) tag;
            if (appInfo.getIntent() == null) {
                page.installApp(appInfo, appInfo.apkStoragePath);
            } else {
                new Thread(new ReportAppTask(this, appInfo)).start();
                page.startActivitySafely(appInfo.getIntent());
            }
        } else if (tag instanceof DownloadAppInfo) {
            DownloadAppInfo downloadAppInfo = (DownloadAppInfo) tag;
            ArrayList<AppInfo> installedApps = AppDownloadManager.getInstance().getAppsByType(downloadAppInfo.appType);
            String apkStoragePath = null;
            // Looks among the apps of the same type for the entry with the same package name, to
            // reuse its APK path. With no match the path stays null, and the download branch runs
            // unless the entry has an intent.
            if (installedApps != null && !installedApps.isEmpty()) {
                for (AppInfo appInfo : installedApps) {
                    if (appInfo.packageName.equals(downloadAppInfo.packageName)) {
                        apkStoragePath = appInfo.apkStoragePath;
                        break;
                    }
                }
            }
            if (downloadAppInfo.getIntent() != null) {
                new Thread(new ReportDownloadTask(this, downloadAppInfo)).start();
                page.startActivitySafely(downloadAppInfo.getIntent());
            } else if (!TextUtils.isEmpty(apkStoragePath)) {
                AppDownloadManager.getInstance().launchSaveTask(downloadAppInfo, apkStoragePath);
            } else {
                // With no network the tap only shows a toast, and nothing is queued.
                if (!BaseApplication.isNetworkConnected(page)) {
                    page.showToast(page.getString(R.string.download_app_network_tip));
                } else {
                    AppDownloadManager.getInstance().downloadApp(downloadAppInfo);
                }
            }
        }
    }
}
