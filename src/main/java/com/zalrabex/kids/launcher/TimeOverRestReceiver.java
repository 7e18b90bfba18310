/*
 * Relays update_rest_count broadcasts to TimeOverPage. A present update_rest_count_state becomes
 * the what of an empty message on the page's handler, so TimeOverHandler decides the reaction.
 */
package com.zalrabex.kids.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeOverRestReceiver extends BroadcastReceiver {

    final TimeOverPage owner;

    TimeOverRestReceiver(TimeOverPage activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 123456 marks a broadcast without a state
        int state = intent.getIntExtra("update_rest_count_state", 123456);
        if (state != 123456) {
            owner.handler.sendEmptyMessage(state);
        }
    }
}
