/*
 * Runs the install-or-open button on DownloadAppPage, and acts only when the page's packageName
 * equals one fixed package. If that app is unknown or not on the device, it starts a download, or
 * shows a network tip when offline. If the app is present, it launches it and closes the page when
 * the launch succeeds.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

class DownloadAppInstallClick implements View.OnClickListener {

    final DownloadAppPage owner;

    DownloadAppInstallClick(DownloadAppPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.packageName.equals("com.brainpop.brainpopfeaturedmovieandroid")) {
            final DownloadAppInfo app = AppDownloadManager.getInstance().getBrainpopInfo();
            if (app == null || !app.isExistDevice()) {
                if (!BaseApplication.isNetworkConnected(owner)) {
                    owner.showToast(owner.getString(R.string.download_app_network_tip));
                } else {
                    AppDownloadManager.getInstance().downloadBrainpop();
                }
            } else if (owner.startActivitySafely(app.getIntent())) {
                owner.finish();
            }
        }
    }
}
