/*
 * Moves from HelpPage to GuideActivity, finishing HelpPage right after the start so it leaves the
 * back stack.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class HelpToGuideClick implements View.OnClickListener {

    final HelpPage owner;

    HelpToGuideClick(HelpPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.startPage(GuideActivity.class);
        owner.finish();
    }
}
