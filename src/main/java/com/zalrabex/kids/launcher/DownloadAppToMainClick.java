/*
 * Moves from DownloadAppPage to MainPage, finishing the current page after starting the next one
 * so it drops off the back stack.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class DownloadAppToMainClick implements View.OnClickListener {

    final DownloadAppPage owner;

    DownloadAppToMainClick(DownloadAppPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.startPage(MainPage.class);
        owner.finish();
    }
}
