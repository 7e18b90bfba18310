/*
 * Validates the new password from ParentSettingsPage's reset dialog and stores it in the
 * user_config preferences. Each failed check shows a toast and returns, leaving the dialog open.
 * Only a valid, confirmed password is saved, and only then is the dialog dismissed.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.text.TextUtils;
import android.view.View;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class PasswordSaveListener implements View.OnClickListener {
  final ParentSettingsPage parent;

  PasswordSaveListener(ParentSettingsPage parentSettingsPage) {
    this.parent = parentSettingsPage;
  }

  public void onClick(View v) {
    String password = this.parent.newPwdInput.getText().toString();
    int length = password.length();
    // Length must be 6 to 16 characters inclusive: "12345" fails and "123456" passes.
    if ((length < 6) || (length > 16)) {
      ((BaseActivity) this.parent.activity).showToast(this.parent.activity
          .getString(R.string.pwd_valid_fail_tip));
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ((BaseActivity) this.parent.activity).showToast(this.parent.activity
          .getString(R.string.please_entry_password));
      return;
    }
    String confirmPassword = this.parent.confirmPwdInput.getText().toString();
    if (TextUtils.isEmpty(confirmPassword)) {
      ((BaseActivity) this.parent.activity).showToast(this.parent.activity
          .getString(R.string.please_re_entry_password));
      return;
    }
    // The confirmation must match exactly, including case.
    if (!password.equals(confirmPassword)) {
      ((BaseActivity) this.parent.activity)
          .showToast(this.parent.activity.getString(R.string.valid_input_pwd));
      return;
    }
    // The password is saved under app_password in user_config before the dialog is dismissed, so a
    // closed dialog means the password was stored.
    PreferenceUtils.putString("user_config", "app_password", password);
    this.parent.resetPwdDialog.dismiss();
  }
}
