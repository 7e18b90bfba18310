/*
 * Moves the sub-page's flipper back one page per tap and does nothing on the first page instead of
 * wrapping to the last.
 */
package com.zalrabex.kids.launcher.base;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final BaseSubPage page;

    PreviousPageListener(BaseSubPage subPage) {
        page = subPage;
    }

    @Override
    public void onClick(View v) {
        if (page.pageFlipper.getDisplayedChild() > 0) {
            page.pageFlipper.showPrevious();
        }
    }
}
