/*
 * Settings page with controls for media volume, muting and brightness, plus a shortcut to Wi-Fi
 * settings. init reads the current music-stream volume and brightness and binds the listener
 * classes, which call back into setVolume and the package-visible fields. Volume changes apply to
 * the device at once. save records the volume and brightness in user_config, and onPause restores
 * the saved volume, so unsaved volume changes are undone when the page pauses.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

public class SystemSettingsView extends LinearLayout implements SettingsPage {

  private static final int MAX_BRIGHTNESS = 255;
  private SeekBar volumeBar;
  private AudioManager audioManager;
  private int savedVolume;
  ImageView volumeButton;
  /**
   * True whenever the music stream is at 0; ToggleMuteListener and VolumeSeekListener keep it in
   * step.
   */
  boolean muted = false;
  int maxVolume;
  int brightness;
  Activity activity;

  public SystemSettingsView(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void init() {
    View layout = LayoutInflater.from(activity).inflate(R.layout.activity_setting_system, this);
    initVolume(layout);
    initBrightness(layout);

  }

  private void initVolume(final View layout) {
    audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // A device already at zero volume starts in the muted state.
    muted = savedVolume == 0;
    // open Wifi Settings
    View network = layout.findViewById(R.id.setting_system_network_btn);
    network.setOnClickListener(new OpenWifiSettingsListener(this));
    // volum mute button
    volumeButton = (ImageView) layout.findViewById(R.id.setting_system_volum_btn);
    volumeButton.setImageResource(muted ? R.drawable.setting_system_no_volum
        : R.drawable.setting_system_volum);
    volumeButton.setOnClickListener(new ToggleMuteListener(this));
    // volum bar
    volumeBar = (SeekBar) layout.findViewById(R.id.setting_system_volum_bar);
    // The bar's range matches the stream's volume steps, so progress maps directly to a volume
    // index.
    volumeBar.setMax(maxVolume);
    volumeBar.setProgress(savedVolume);
    volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
  }

  /**
   * Sets the stream and moves the bar together; flags 0 means no system volume panel and no sound.
   */
  final void setVolume(boolean mute, int progress) {
    if (mute) {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
      volumeBar.setProgress(0);
    } else {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
          0);
      volumeBar.setProgress(progress);
    }
  }

  private void initBrightness(View layout) {
    // 255 is the fallback if the system brightness can't be read; a value saved in user_config
    // overrides both.
    int curBrightnessValue = MAX_BRIGHTNESS;
    try {
      curBrightnessValue = android.provider.Settings.System.getInt(activity.getContentResolver(),
          android.provider.Settings.System.SCREEN_BRIGHTNESS);
    } catch (Exception e) {
    }
    // brightness default Value
    brightness = PreferenceUtils.getInt("user_config", "setting_system_light", curBrightnessValue);
    // brightness bar
    SeekBar brightBar = (SeekBar) layout.findViewById(R.id.setting_system_light_bar);
    brightBar.setMax(MAX_BRIGHTNESS);
    brightBar.setProgress(brightness);
    brightBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
  }

  @Override
  public boolean save() {
    PreferenceUtils.putInt("user_config", "setting_system_volume",
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    PreferenceUtils.putInt("user_config", "setting_system_light", brightness);
    return true;
  }

  @Override
  public void onPause() {
    // 123456 is the default when no volume was ever saved, and in that case the level read at init
    // is restored. For example, if 5 was saved and the bar was moved to 12 without saving, pausing
    // sets the volume back to 5.
    int savedVol = PreferenceUtils.getInt("user_config", "setting_system_volume", 123456);
    if (savedVol == 123456)
      savedVol = savedVolume;
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVol, 0);
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

}
