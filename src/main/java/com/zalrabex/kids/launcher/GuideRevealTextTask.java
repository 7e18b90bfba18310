/*
 * Runnable that makes GuideActivity's settingButton visible when run and touches no other view.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class GuideRevealTextTask implements Runnable {

    final GuideActivity owner;

    GuideRevealTextTask(GuideActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.settingButton.setVisibility(View.VISIBLE);
    }
}
