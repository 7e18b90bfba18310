/*
 * Settings page that shows the app's version and a tappable support address. init must run before
 * the page is shown: it inflates the layout into this LinearLayout, appends BaseApplication's
 * version name to a localized label and wires the address to SendFeedbackListener. The other
 * SettingsPage callbacks do nothing, and save always reports success.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;

public class AboutView extends LinearLayout implements SettingsPage {
  
  Activity activity;

  public AboutView(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void init() {
    View view = LayoutInflater.from(activity).inflate(R.layout.activity_setting_about, this);
    //version
    TextView versionTv = (TextView) view.findViewById(R.id.setting_about_version);
    versionTv.setText(activity.getString(R.string.setting_about_version) 
        + BaseApplication.instance.getVersionName());
    //Send Feedback
    TextView emailTv = (TextView) view.findViewById(R.id.setting_about_email);
    // Html.fromHtml underlines the address so it reads as a link.
    emailTv.setText(Html.fromHtml("<u>support@company.example</u>"));
    emailTv.setOnClickListener(new SendFeedbackListener(this));
  }

  @Override
  public boolean save() {
    return true;
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
