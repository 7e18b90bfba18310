/*
 * Dialog button handler for MainPage that only cancels the dialog; it never reads the owner or
 * which button was pressed.
 */
package com.zalrabex.kids.launcher;

import android.content.DialogInterface;

class MainPageDialogCancel implements DialogInterface.OnClickListener {

    final MainPage owner;

    MainPageDialogCancel(MainPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
