/*
 * Handles a tap on the store button. When the app is absent, it starts a download if the network
 * is connected and shows a network tip otherwise. When the app is present, it launches the app and
 * closes the settings activity if the launch succeeds.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

class DownloadClickListener implements View.OnClickListener {
  final AppStoreView owner;

  DownloadClickListener(AppStoreView appStoreView) {
    this.owner = appStoreView;
  }

  public void onClick(View v) {
    if (owner.appInfo == null || !owner.appInfo.isExistDevice()) {
      // check network
      if (BaseApplication.isNetworkConnected(owner.activity)) {
        // network connect
        owner.downloadButton.setText(owner.getResources().getString(R.string.download_app_download)
            + "..." + 0 + "%");
        AppDownloadManager.getInstance().downloadAptoide();
      } else {
        owner.showToast(owner.getResources().getString(R.string.download_app_network_tip));
      }
    } else if (owner.launchIntent(owner.appInfo.getIntent())) {
      this.owner.activity.finish();
    }
  }
}
