/*
 * Switches SettingPage to the password panel. It shows pwdParent and hides the forgot, reset and
 * background views, then calls initForgetPage once the visibility changes are made.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class SettingShowPasswordClick implements View.OnClickListener {

    final SettingPage owner;

    SettingShowPasswordClick(SettingPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.pwdParent.setVisibility(View.VISIBLE);
        owner.forgetPwdParent.setVisibility(View.GONE);
        owner.resetPwdParent.setVisibility(View.GONE);
        owner.contentBg.setVisibility(View.GONE);

        owner.initForgetPage();
    }
}
