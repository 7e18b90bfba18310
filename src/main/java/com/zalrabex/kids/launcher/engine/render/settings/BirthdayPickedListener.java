/*
 * Receives the date chosen in the picker as month, day and year, keeps it in the page fields that
 * save() persists, and shows it in the three text fields.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import com.zalrabex.kids.launcher.utils.LauncherConstants;

class BirthdayPickedListener implements com.zalrabex.kids.launcher.base.ProgressCallback {

    final ChildSettingsPage page;

    BirthdayPickedListener(final ChildSettingsPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(int m, int d, int y) {
        page.birthYear = y;
        page.birthMonth = m;
        page.birthDay = d;
        // m indexes LauncherConstants.numberLabels, so it must fall inside that array.
        page.monthText.setText(LauncherConstants.numberLabels[m]);
        page.dayText.setText(String.valueOf(d));
        page.yearText.setText(String.valueOf(y));
    }
}
