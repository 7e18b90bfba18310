/*
 * Opens the system Wi-Fi settings screen from the settings page, using the platform action on
 * newer devices.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenWifiSettingsListener implements View.OnClickListener {
  final SystemSettingsView view;

  OpenWifiSettingsListener(SystemSettingsView systemSettingsView) {
    this.view = systemSettingsView;
  }

  public void onClick(View v) {
    Intent intent = null;
    // API levels above 10 use ACTION_WIFI_SETTINGS; older ones target the Settings app's Wi-Fi
    // activity by explicit component.
    if (Build.VERSION.SDK_INT > 10) {
      intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    } else {
      intent = new Intent();
      final ComponentName cn = new ComponentName("com.android.settings",
          "com.android.settings.wifi.WifiSettings");
      intent.setComponent(cn);
      intent.setAction("android.intent.action.VIEW");
    }
    // NEW_TASK opens the settings screen in its own task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.view.activity.startActivity(intent);
  }
}
