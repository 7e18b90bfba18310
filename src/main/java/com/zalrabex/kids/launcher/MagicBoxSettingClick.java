/*
 * Opens SettingPage from MagicBoxPage for a result, so the outcome comes back to MagicBoxPage
 * under request code 999.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;
import android.view.View;

class MagicBoxSettingClick implements View.OnClickListener {

    final MagicBoxPage owner;

    MagicBoxSettingClick(MagicBoxPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner, SettingPage.class), 999);
    }
}
