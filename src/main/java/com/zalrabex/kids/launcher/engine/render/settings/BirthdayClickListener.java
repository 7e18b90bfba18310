/*
 * Opens the birthday date picker when a month, day or year field of the child page is tapped,
 * building the popup on the first tap and keeping it on the page for reuse.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.Gravity;
import android.view.View;

import com.zalrabex.kids.launcher.engine.render.DateSelectorPopup;

class BirthdayClickListener implements View.OnClickListener {


    final ChildSettingsPage page;

    BirthdayClickListener(final ChildSettingsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.datePopup == null) {
            page.datePopup = new DateSelectorPopup(page.activity,
                    page.dateSelectListener);
        }
        // Dismissing first keeps showAtLocation from being called on a popup that is already on
        // screen.
        if (page.datePopup.isShowing()) {
            page.datePopup.dismiss();
        }
        page.datePopup.showAtLocation(page.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
