/*
 * Opens the photo-source popup when the child's avatar or its container is tapped. It creates the
 * popup once, with the page's PhotoSourceClickListener, and reuses it afterwards.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.Gravity;
import android.view.View;

class HeaderClickListener implements View.OnClickListener {

    final ChildSettingsPage page;


    HeaderClickListener(final ChildSettingsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.photoSourcePopup == null) {
            page.photoSourcePopup = new com.zalrabex.kids.launcher.engine.render.PhotoSourcePopup(page.activity, page.photoSourceListener);
        }
        // Dismissing first keeps showAtLocation from being called on a popup that is already on
        // screen.
        if (page.photoSourcePopup.isShowing()) {
            page.photoSourcePopup.dismiss();
        }
        page.photoSourcePopup.showAtLocation(page.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
