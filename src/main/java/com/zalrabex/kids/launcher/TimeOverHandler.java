/*
 * Drives TimeOverPage's four-digit countdown from the application's remaining seconds and switches
 * the page between its phases. Messages come from TimeOverPage itself (a delayed 123, and 888) and
 * from broadcast states forwarded by TimeOverRestReceiver.
 */
package com.zalrabex.kids.launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrabex.kids.launcher.base.BaseApplication;

class TimeOverHandler extends Handler {

    final TimeOverPage owner;

    TimeOverHandler(TimeOverPage activity) {
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 999: countdown tick, 888: rest time is over, anything else: show the countdown view
        if (msg.what == 999) {
            final long secondsOfTotal = BaseApplication.getRemainingSeconds();
            final int hour = (int) secondsOfTotal / 3600;
            final int minute = (int) secondsOfTotal % 3600 / 60;
            // From one hour upward the digits read hours and minutes; below that they read minutes
            // and seconds. For example, 3725 s shows 01 02 and 125 s shows 02 05.
            if (hour > 0) {
                owner.hourTens.setText((hour / 10) + "");
                owner.hourOnes.setText((hour % 10) + "");
                owner.minuteTens.setText((minute / 10) + "");
                owner.minuteOnes.setText((minute % 10) + "");
                return;
            }
            owner.hourTens.setText((minute / 10) + "");
            owner.hourOnes.setText((minute % 10) + "");
            owner.minuteTens.setText((secondsOfTotal % 60 / 10) + "");
            owner.minuteOnes.setText((secondsOfTotal % 60 % 10) + "");
        } else if (msg.what == 888) {
            // Cancels the countdown, zeroes all four digits and swaps the tip and time for the
            // getIt button.
            BaseApplication.cancelCountdown();
            owner.hourTens.setText("0");
            owner.hourOnes.setText("0");
            owner.minuteTens.setText("0");
            owner.minuteOnes.setText("0");
            owner.tip1Text.setVisibility(View.GONE);
            owner.timeParent.setVisibility(View.INVISIBLE);
            owner.getIt.setVisibility(View.VISIBLE);
        } else {
            // Swaps the first tip for the second and calls showCountdown. That call must happen
            // before any 999 tick, because the digit views are looked up there.
            owner.tip1.setVisibility(View.GONE);
            owner.tip2.setVisibility(View.VISIBLE);

            owner.showCountdown();
        }
    }
}
