/*
 * Rest countdown screen. initLayout sizes the views, registers a receiver for update_rest_count
 * broadcasts, and posts a delayed message that makes TimeOverHandler call showCountdown.
 * showCountdown looks up the digit views, then either starts the rest countdown or, when no times
 * remain, jumps straight to the finished state. toStart restarts the rest timer and closes the
 * page only when times remain.
 */
package com.zalrabex.kids.launcher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

public class TimeOverPage extends BaseActivity {

    /**
     * Shared with TimeOverRestReceiver, which forwards broadcast states to it.
     */
    final Handler handler = new TimeOverHandler(this);

    private final BroadcastReceiver updateRestCountReceiver = new TimeOverRestReceiver(this);
    private View settingButton;
    /**
     * Assigned only in showCountdown. TimeOverHandler's 999 and 888 branches write to these views,
     * so they stay null until showCountdown has run.
     */
    TextView hourTens, hourOnes, minuteTens, minuteOnes;
    View tip1, tip2, tip1Text, timeParent, getIt;
    private TextView timesCount;
    /**
     * Starts true so that toStart works before showCountdown runs; showCountdown then sets it from
     * the stored times count.
     */
    private boolean canStart = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_time_over);

        // Zeroed here and in onResume. onResume treats a non-zero value as the signal to cancel
        // the countdown and finish.
        BaseApplication.lastActiveTime = 0;

        settingButton = findViewById(R.id.time_over_setting_btn);
        settingButton.setVisibility(View.INVISIBLE);
        // Scales the 64-pixel button by the screen width over 1024 and only ever enlarges it. For
        // example, a width of 1280 gives 80 by 100, while 800 gives 50 and keeps the layout size.
        int btnSize = 64 * BaseApplication.getInstance().getScreenWidth() / 1024;
        if (btnSize > 64) {
            settingButton.setLayoutParams(new FrameLayout.LayoutParams(btnSize, btnSize * 5/4, Gravity.BOTTOM | Gravity.RIGHT));
        }

        View logo = findViewById(R.id.time_over_logo);
        // The logo is 450/1024 of the screen width with a 45:38 aspect ratio; for example, a width
        // of 1024 gives 450 by 380.
        int logoWidth = 450 * BaseApplication.getInstance().getScreenWidth() / 1024;
        logo.setLayoutParams(new LinearLayout.LayoutParams(logoWidth, logoWidth * 38 / 45));

        tip1 = findViewById(R.id.time_over_tip1);
        tip2 = findViewById(R.id.time_over_tip2);
        tip1.setVisibility(View.VISIBLE);
        tip2.setVisibility(View.GONE);
        // after two seconds the first tip gives way to the countdown view
        handler.sendEmptyMessageDelayed(123, 2000);

        // Registered here and unregistered in onRelease, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_rest_count");
        registerReceiver(updateRestCountReceiver, intentFilter);
    }

    @Override
    protected void onRelease() {
        unregisterReceiver(updateRestCountReceiver);
    }

    /**
     * Back is swallowed and only a toast is shown.
     */
    @Override
    public void onBackPressed() {
        showToast(getString(R.string.time_over_tip1));
    }

    /**
     * Clears lastActiveTime before leaving so that the check in onResume does not finish this page
     * on return.
     */
    public void toSetting(View v) {
        BaseApplication.lastActiveTime = 0;
        startPage(SettingPage.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-zero lastActiveTime cancels the countdown and finishes the page.
        if (BaseApplication.lastActiveTime != 0) {
            BaseApplication.cancelCountdown();
            finish();
        }

        BaseApplication.lastActiveTime = 0;

        // Zero or negative remaining time goes straight to the finished state through message 888;
        // the value 123456 is excluded from this check.
        long time = BaseApplication.getRemainingSeconds();
        if (time <= 0 && time != 123456) {
            handler.sendEmptyMessage(888);
        }

    }

    public void toStart(View v) {
        if (!canStart) {
            showToast(getString(R.string.time_over_tip1));
            return;
        }

        // Only reached when times remain; the rest timer restarts before the page closes.
        BaseApplication.getInstance().restartRestTimer();

        finish();
    }

    final void showCountdown() {
        settingButton.setVisibility(View.VISIBLE);

        hourTens = (TextView) findViewById(R.id.time_over_time_hour1);
        hourOnes = (TextView) findViewById(R.id.time_over_time_hour2);
        minuteTens = (TextView) findViewById(R.id.time_over_time_minute1);
        minuteOnes = (TextView) findViewById(R.id.time_over_time_minute2);
        tip1Text = findViewById(R.id.time_over_tip1_text);
        tip1Text.setVisibility(View.VISIBLE);
        timeParent = findViewById(R.id.time_over_time_parent);
        timeParent.setVisibility(View.VISIBLE);
        getIt = findViewById(R.id.time_over_start);
        getIt.setVisibility(View.GONE);
        timesCount = (TextView) findViewById(R.id.time_over_time_times);

        // The stored times count is inserted into time_over_tip_times with String.format and drawn
        // in red through Html.fromHtml.
        int times = PreferenceUtils.get("user_config", "setting_time_times", 0);
        String tips = String.format(getString(R.string.time_over_tip_times), "<font color=\"red\">" + times + "</font>");
        timesCount.setText(Html.fromHtml(tips));

        // A times count of zero disables toStart and moves directly to the finished state instead
        // of counting down.
        canStart = times != 0;
        if (canStart) {
            final int restTime = PreferenceUtils.get("user_config", "setting_time_rest", 0);
            int seconds;
            // setting 5 means two hours, the others count in quarters of an hour
            switch (restTime) {
                default:
                    seconds = 900 * restTime;
                    break;
                case 5:
                    seconds = 7200;
                    break;
            }
            // With LauncherConstants.debugMode set, the countdown lasts 120 seconds; otherwise it
            // uses the computed seconds. For example, setting 2 gives 1800, and setting 0 gives a
            // zero-length countdown.
            BaseApplication.startCountdown(LauncherConstants.debugMode ? 120 : seconds).start();
        } else {
            handler.sendEmptyMessage(888);
        }
    }
}
