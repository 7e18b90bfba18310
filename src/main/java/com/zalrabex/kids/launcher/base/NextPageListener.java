/*
 * Advances the sub-page's flipper one page per tap and stops at the last page instead of wrapping
 * to the first.
 */
package com.zalrabex.kids.launcher.base;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final BaseSubPage page;

    NextPageListener(BaseSubPage subPage) {
        page = subPage;
    }

    @Override
    public void onClick(View v) {
        if (page.pageFlipper.getDisplayedChild() < page.pageFlipper.getChildCount() - 1) {
            page.pageFlipper.showNext();
        }
    }
}
