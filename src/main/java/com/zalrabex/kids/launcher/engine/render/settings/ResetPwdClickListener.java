/*
 * Opens the password reset dialog of ParentSettingsPage when the reset entry is tapped; each tap
 * builds a new dialog.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

class ResetPwdClickListener implements View.OnClickListener {

    final ParentSettingsPage parent;

    ResetPwdClickListener(final ParentSettingsPage parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.showResetPwdDialog();
    }
}
