/*
 * Handles the confirm button of the lock tip dialog. It switches the home app through the page's
 * helper when the helper reports a preferred home, starts the home activity, then closes the
 * dialog.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.AlertDialog;
import android.view.View;

class ConfirmLockListener implements android.view.View.OnClickListener {

    final ParentSettingsPage parent;
    private final AlertDialog dialog;


    ConfirmLockListener(final ParentSettingsPage parent, final AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (parent.lockManager.getPreferredHome() != null) {
            parent.lockManager.switchHomeAndLaunch(parent.activity, parent.activity.getClass());
        }
        parent.lockManager.startHomeActivity(parent.activity);

        dialog.dismiss();
    }
}
