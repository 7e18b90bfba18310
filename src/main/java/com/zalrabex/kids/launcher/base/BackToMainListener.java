/*
 * Back button handler that opens MainPage and then finishes the current sub-page, which removes it
 * from the back stack.
 */
package com.zalrabex.kids.launcher.base;

import android.view.View;

import com.zalrabex.kids.launcher.MainPage;

class BackToMainListener implements View.OnClickListener {
    final BaseSubPage page;

    BackToMainListener(BaseSubPage subPage) {
        page = subPage;
    }

    @Override
    public void onClick(View v) {
        page.startPage(MainPage.class);
        page.finish();
    }
}
