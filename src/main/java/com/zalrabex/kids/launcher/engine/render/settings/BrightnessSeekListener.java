/*
 * Copies each brightness value into the settings view and applies it through
 * BaseApplication.setActivityBrightness at once; touch start and stop are ignored.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.widget.SeekBar;

import com.zalrabex.kids.launcher.base.BaseApplication;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SystemSettingsView view;

  BrightnessSeekListener(SystemSettingsView systemSettingsView) {
    this.view = systemSettingsView;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Shown at once; save() stores it.
    this.view.brightness = progress;
    // Runs for changes made in code too, since fromUser is not checked.
    BaseApplication.setActivityBrightness(this.view.activity, progress);
  }
}
