/*
 * Forwards taps on the child-lock row to ParentSettingsPage.toggleLock, which chooses between
 * unlocking and the lock tip dialog.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

class LockClickListener implements android.view.View.OnClickListener {


    final ParentSettingsPage parent;

    LockClickListener(final ParentSettingsPage parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.toggleLock();
    }
}
