/*
 * Runnable that makes GuideActivity's knowImage visible whenever it is run.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class GuideRevealImageTask implements Runnable {

    final GuideActivity owner;

    GuideRevealImageTask(GuideActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.knowImage.setVisibility(View.VISIBLE);
    }
}
