/*
 * Handles MainPage messages. Message 999, sent by MainPageTouchDelay after 1500 ms, clears
 * trainSoundPlaying; any other message toasts its non-null obj.
 */
package com.zalrabex.kids.launcher;

import android.os.Handler;
import android.os.Message;

class MainPageHandler extends Handler {

    final MainPage owner;

    MainPageHandler(MainPage activity) {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 999) {
            owner.trainSoundPlaying = false;
            return;
        }
        owner.showToast(msg.obj.toString());
    }
}
