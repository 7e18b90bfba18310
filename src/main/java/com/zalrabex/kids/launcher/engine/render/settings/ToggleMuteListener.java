/*
 * Flips mute on each tap. Muting sets the volume to 0, and unmuting sets it to half the maximum,
 * for example 15 >> 1 = 7. The icon is then swapped to match.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

import com.zalrabex.kids.launcher.R;

class ToggleMuteListener implements View.OnClickListener {
  final SystemSettingsView view;

  ToggleMuteListener(SystemSettingsView systemSettingsView) {
    this.view = systemSettingsView;
  }

  public void onClick(View v) {
    this.view.muted = (!this.view.muted);
    this.view.setVolume(this.view.muted, this.view.muted ? 0 : this.view.maxVolume >> 1);
    this.view.volumeButton
        .setImageResource(this.view.muted ? R.drawable.setting_system_no_volum
            : R.drawable.setting_system_volum);
  }
}
