package com.zalrabex.kids.launcher.engine.render.settings;

import android.text.TextUtils;
import android.view.View;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class PasswordSaveListener implements View.OnClickListener {
  final ParentSettingsPage dialog;

  PasswordSaveListener(ParentSettingsPage parentSettingsPage) {
    this.dialog = parentSettingsPage;
  }

  public void onClick(View v) {
    String password = this.dialog.newPwdInput.getText().toString();
    int i = password.length();
    if ((i < 6) || (i > 16)) {
      ((BaseActivity) this.dialog.activity).showToast(this.dialog.activity
          .getString(R.string.pwd_valid_fail_tip));
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ((BaseActivity) this.dialog.activity).showToast(this.dialog.activity
          .getString(R.string.please_entry_password));
      return;
    }
    String confirmPassword = this.dialog.confirmPwdInput.getText().toString();
    if (TextUtils.isEmpty(confirmPassword)) {
      ((BaseActivity) this.dialog.activity).showToast(this.dialog.activity
          .getString(R.string.please_re_entry_password));
      return;
    }
    if (!password.equals(confirmPassword)) {
      ((BaseActivity) this.dialog.activity)
          .showToast(this.dialog.activity.getString(R.string.valid_input_pwd));
      return;
    }
    PreferenceUtils.putString("user_config", "app_password", password);
    this.dialog.resetPwdDialog.dismiss();
  }
}
