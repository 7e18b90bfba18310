/*
 * Applies every bar move to the music stream, treating 0 as muted and swapping the icon to match.
 * fromUser is not checked, so moves made by setVolume also arrive here. They settle because the
 * bar already holds that value, so setting it again fires no further change.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.widget.SeekBar;

import com.zalrabex.kids.launcher.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SystemSettingsView view;

  VolumeSeekListener(SystemSettingsView systemSettingsView) {
    this.view = systemSettingsView;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    this.view.muted = (progress == 0);
    this.view.setVolume(this.view.muted, progress);
    this.view.volumeButton
        .setImageResource(this.view.muted ? R.drawable.setting_system_no_volum
            : R.drawable.setting_system_volum);
  }
}
