/*
 * Scene touch listener for MainPageAr that plays the train sound at most once per 1500 ms. When
 * f() holds and no sound is flagged, it sets trainSoundPlaying and posts 999, which
 * MainPageArHandler uses to clear the flag. It always returns true.
 */
package com.zalrabex.kids.launcher;

import org.andengine.c.d.b_2;

class TouchDelayListener implements b_2 {

    final MainPageAr owner;

    TouchDelayListener(MainPageAr activity) {
        owner = activity;
    }

    @Override
    public boolean a(org.andengine.input.touch.a_2 pSceneTouchEvent, org.andengine.c.d.d pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (!(pSceneTouchEvent.f() && !owner.trainSoundPlaying)) {
            return true;
        }
        owner.trainSound.j();
        owner.trainSoundPlaying = true;
        owner.handler.sendEmptyMessageDelayed(999, 1500);
        return true;
    }
}
