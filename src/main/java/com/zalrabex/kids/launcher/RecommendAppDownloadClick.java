/*
 * Runs the download button on RecommendAppPage for the app that BaseApplication reports as
 * downloading. An installed app with a launch intent is opened, and the page closes if the launch
 * succeeds. When offline, a network tip is shown. Otherwise the button text is reset to 0% and
 * AppDownloadManager starts the download.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

class RecommendAppDownloadClick implements View.OnClickListener {

    final RecommendAppPage owner;

    RecommendAppDownloadClick(RecommendAppPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        DownloadAppInfo app = BaseApplication.getInstance().getDownloadingApp();
        if (app.getIntent() != null && app.isExistDevice()) {
            if (owner.startActivitySafely(app.getIntent())) {
                owner.finish();
            }
        } else if (!BaseApplication.isNetworkConnected(owner)) {
            owner.showToast(owner.getString(R.string.download_app_network_tip));
        } else {
            owner.downloadButton.setText(owner.getString(R.string.download_app_download) + "..." + 0 + "%");
            AppDownloadManager.getInstance().downloadApp(app);
        }
    }
}
