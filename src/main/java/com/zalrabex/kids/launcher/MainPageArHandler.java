/*
 * Main-thread handler for MainPageAr. Message 999, posted by TouchDelayListener, clears
 * trainSoundPlaying so that the train sound can play again. Any other message must carry a
 * non-null obj, whose text is shown as a toast.
 */
package com.zalrabex.kids.launcher;

import android.os.Handler;
import android.os.Message;

class MainPageArHandler extends Handler {

    final MainPageAr owner;

    MainPageArHandler(MainPageAr activity) {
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
