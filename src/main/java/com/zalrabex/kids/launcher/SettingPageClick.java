/*
 * Passes the clicked view's id to SettingPage.selectMenu, so one instance can serve every menu
 * entry.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class SettingPageClick implements View.OnClickListener {

    final SettingPage owner;

    SettingPageClick(SettingPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        owner.selectMenu(id);
    }
}
