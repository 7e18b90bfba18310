/*
 * Updates the store button from download broadcasts after filtering them by action and by the
 * package name that AppStoreView follows. The state extra decides the label and whether the button
 * is enabled.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrabex.kids.launcher.R;

class DownloadStateReceiver extends BroadcastReceiver {
  final AppStoreView owner;

  DownloadStateReceiver(AppStoreView appStoreView) {
    this.owner = appStoreView;
  }

  public void onReceive(Context context, Intent intent) {
    try {
      String action = intent.getAction();
      if (!"app_download_state_update".equals(action))
        return;
      String packageName = intent.getStringExtra("app_download_state_package");
      if (!this.owner.packageName.equals(packageName))
        return;
      // 123456 is the default when the extra is absent, and such broadcasts change nothing.
      int downloadState = intent
          .getIntExtra("app_download_state", 123456);
      int progress = intent.getIntExtra("app_download_state_progress", 1);
      if (downloadState != 123456) {
        // State 1 shows progress, such as "Download...42%" with the localized word, and disables
        // the button against repeated taps. State 2 re-enables the button with the install label,
        // state 4 changes only the text, and any other state restores the download label.
        if (downloadState == 1) {
          String text = this.owner.getResources().getString(R.string.download_app_download)
              + "..." + progress + "%";
          this.owner.downloadButton.setText(text);
          this.owner.downloadButton.setEnabled(false);
        } else if (downloadState == 2) {
          this.owner.downloadButton.setEnabled(true);
          this.owner.downloadButton.setText(this.owner.getResources().getString(
              R.string.download_app_install));
        } else if (downloadState == 4) {
          this.owner.downloadButton.setText(this.owner.getResources().getString(
              R.string.download_app_install_complet));
        } else {
          this.owner.downloadButton.setEnabled(true);
          this.owner.downloadButton.setText(this.owner.getResources().getString(
              R.string.download_app_download));
        }
      }
    } catch (Exception e) {
    }
  }
}
