/*
 * Checks the number typed into SettingPage's forgetAnswer against the answer fixed at
 * construction. On a mismatch it shows input_password_wrong. On a match it hides the password and
 * forgot-password panels and the content background, and shows the reset panel.
 */
package com.zalrabex.kids.launcher;

import android.text.TextUtils;
import android.view.View;

class SettingPasswordCheck implements View.OnClickListener {

    final SettingPage owner;
    private final int answer;

    SettingPasswordCheck(SettingPage activity, int answer) {
        owner = activity;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        int input = 0;
        String forgetPwd = owner.forgetAnswer.getText().toString();
        if (TextUtils.isEmpty(forgetPwd)) {
            owner.showToast(owner.getString(R.string.input_password_wrong));
        } else {
            input = Integer.parseInt(forgetPwd);
        }

        if (answer != input) {
            owner.showToast(owner.getString(R.string.input_password_wrong));
            return;
        }

        owner.pwdParent.setVisibility(View.GONE);
        owner.forgetPwdParent.setVisibility(View.GONE);
        owner.resetPwdParent.setVisibility(View.VISIBLE);
        owner.contentBg.setVisibility(View.GONE);
    }
}
