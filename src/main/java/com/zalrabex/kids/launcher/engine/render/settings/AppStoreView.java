/*
 * Settings page with one button that either downloads or launches a store app tracked by
 * AppDownloadManager. init inflates the layout, fixes the package name the page follows and
 * registers DownloadStateReceiver for download broadcasts. It also fetches the app's current info,
 * which DownloadClickListener then acts on. The receiver stays registered from init until onPause,
 * and both helper classes use the package-visible fields.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

public class AppStoreView extends LinearLayout implements SettingsPage {

  private final BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);
  Button downloadButton;
  /**
   * Read by DownloadStateReceiver to ignore broadcasts about other packages.
   */
  public String packageName;
  /**
   * May be null; DownloadClickListener then treats the app as not installed.
   */
  DownloadAppInfo appInfo;
  Activity activity;

  public AppStoreView(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void init() {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(R.layout.activity_setting_appstore, this);
    downloadButton = (Button) view.findViewById(R.id.setting_appstore_download);
    packageName = "com.aptoide.partners";
    // register download broadcast receiver
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("app_download_state_update");
    // Registered here and unregistered in onPause. Unregistering a receiver that is not registered
    // throws, so onPause expects init to have run.
    activity.registerReceiver(downloadReceiver, intentFilter);
    // get apt download state
    appInfo = AppDownloadManager.getInstance().getAptoideInfo();
    // download button click listener
    downloadButton.setOnClickListener(new DownloadClickListener(this));
  }

  /** Launches the given Intent, returning whether or not it was launchable */
  public boolean launchIntent(Intent intent) {
    try {
      // NEW_TASK starts the target in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException ex) {
      showToast(getResources().getString(R.string.activity_not_found));
    } catch (SecurityException e) {
      showToast(getResources().getString(R.string.activity_not_found));
    } catch (Exception e) {
      showToast(getResources().getString(R.string.activity_not_found));
    }
    return false;
  }

  void showToast(final String toast) {
    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
  }

  @Override
  public boolean save() {
    return true;
  }

  @Override
  public void onPause() {
    activity.unregisterReceiver(downloadReceiver);
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

}
