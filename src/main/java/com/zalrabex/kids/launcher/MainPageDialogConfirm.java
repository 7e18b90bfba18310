/*
 * Dialog click listener that closes the owning MainPage and then calls BaseApplication.exitApp,
 * whichever button was pressed.
 */
package com.zalrabex.kids.launcher;

import android.content.DialogInterface;

import com.zalrabex.kids.launcher.base.BaseApplication;

class MainPageDialogConfirm implements DialogInterface.OnClickListener {

    final MainPage owner;

    MainPageDialogConfirm(MainPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
        BaseApplication.exitApp();
    }
}
