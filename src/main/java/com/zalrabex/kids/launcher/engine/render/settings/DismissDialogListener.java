/*
 * Closes the dialog it was built with when its view is tapped; the parent page uses it for the
 * back button of the lock tip dialog.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {


    final ParentSettingsPage parent;
    private final AlertDialog dialog;

    DismissDialogListener(final ParentSettingsPage parent, final AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
