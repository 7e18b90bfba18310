/*
 * Drives the play-and-rest cycle on Robolectric's main-looper clock. limits() writes the parents'
 * three settings, and restartRestTimer() starts the play timer and takes a turn. When that timer
 * fires, BaseApplication starts TimeOverPage, which shows a tip for 2 seconds and then counts the
 * rest down. Each test reads the outcome from the started-activity queue (next), the four digit
 * views and the stored turns. The countdown and LauncherConstants.debugMode are static, so they
 * are reset around every test.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Play time runs out, the rest screen counts down, play starts again. */
@RunWith(RobolectricTestRunner.class)
// instrumented so that BaseApplication's System.currentTimeMillis() reads Robolectric's clock
@Config(instrumentedPackages = "com.zalrabex.kids.launcher.base")
public class TimeLimitTest {

    @Before
    public void afterSplash() {
        // the splash clears the flag on every start; with it set the timers are 2 minutes
        LauncherConstants.debugMode = false;
    }

    @After
    public void stopCountdown() {
        // The countdown is held statically in BaseApplication, so it is cancelled here or it would
        // keep ticking into the next test; debugMode is then set back to true.
        BaseApplication.cancelCountdown();
        LauncherConstants.debugMode = true;
    }

    /**
     * Writes the three limits to "user_config": the play-time setting, the turns and the rest
     * step. As the tests below trace, 20 gives 30 minutes of play, rest step 1 gives 15 minutes
     * and rest step 5 gives 2 hours.
     */
    private static void limits(int minutes, int turns, int restStep) {
        PreferenceUtils.putInt("user_config", "setting_time_value", minutes);
        PreferenceUtils.putInt("user_config", "setting_time_times", turns);
        PreferenceUtils.putInt("user_config", "setting_time_rest", restStep);
    }

    /**
     * The turns still stored; starting the play timer lowers it, so 2 becomes 1 in the first test.
     */
    private static int turnsLeft() {
        return PreferenceUtils.getInt("user_config", "setting_time_times", -1);
    }

    /**
     * Moves the paused main looper's clock forward, running every timer message that falls due in
     * that span, in order.
     */
    private static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Empties Robolectric's queue of started activities, so a later next() returns only starts
     * made afterwards. Each next() in the condition removes one entry, so the empty body is
     * enough.
     */
    private static void clearStarted() {
        while (next() != null) {
        }
    }

    /**
     * Joins the four digit views. A 15-minute rest shows minutes and seconds ("0930" is 9:30
     * left), and a 2-hour rest shows hours and minutes ("0158").
     */
    private static String digits(Activity page) {
        int[] ids = {R.id.time_over_time_hour1, R.id.time_over_time_hour2,
                R.id.time_over_time_minute1, R.id.time_over_time_minute2};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) page.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static int shown(Activity page, int id) {
        return page.findViewById(id).getVisibility();
    }

    /**
     * setup() runs create, start and resume, so the page is already showing its first tip when
     * returned.
     */
    private static TimeOverPage restScreen() {
        return Robolectric.buildActivity(TimeOverPage.class).setup().get();
    }

    /** The page the child plays on, then the timer from the parents' limits. */
    private static void playOnStoryPage() {
        // Whatever StoryPage starts while being set up is drained, so the play timer's start is
        // the only one next() can see.
        Robolectric.buildActivity(StoryPage.class).setup();
        clearStarted();
        BaseApplication.getInstance().restartRestTimer();
    }

    @Test
    public void playTimeOverOpensRestScreenFromLastPage() {
        limits(20, 2, 1);
        playOnStoryPage();
        // Starting the timer used one of the 2 turns.
        assertEquals(1, turnsLeft());
        // The timer fires at exactly 1800 seconds: nothing has started at 1799, and TimeOverPage
        // starts one second later.
        idle(30 * 60 - 1);
        assertNull(next());
        idle(1);
        Intent started = next();
        assertEquals(TimeOverPage.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void beforeTheSplashClearsTheFlagPlayAndRestAreTwoMinutes() {
        LauncherConstants.debugMode = true;
        limits(20, 2, 1);
        playOnStoryPage();
        // With debugMode set, play lasts 120 seconds instead of 30 minutes.
        idle(120);
        assertEquals(TimeOverPage.class.getName(), next().getComponent().getClassName());
        // and the rest is 2 minutes, not 15
        TimeOverPage page = restScreen();
        // 2 seconds of tip, then 60 seconds of the 2-minute rest, leave 1:00, shown as minutes and
        // seconds.
        idle(2 + 60);
        assertEquals("0100", digits(page));
    }

    @Test
    public void noTimerWithoutTurnsOrWithSeveralTurnsAndNoRest() {
        // With no turns, restartRestTimer starts nothing.
        limits(20, 0, 1);
        playOnStoryPage();
        limits(20, 2, 0);
        // With 2 turns but rest step 0 it also starts nothing, and it takes no turn. Three hours
        // then pass without TimeOverPage.
        BaseApplication.getInstance().restartRestTimer();
        assertEquals(2, turnsLeft());
        idle(3 * 60 * 60);
        assertNull(next());
    }

    @Test
    public void restScreenShowsTipThenTurnsLeftAndCountsDown() {
        limits(20, 1, 1);
        TimeOverPage page = restScreen();
        assertEquals(View.VISIBLE, shown(page, R.id.time_over_tip1));
        assertEquals(View.GONE, shown(page, R.id.time_over_tip2));
        // After the 2-second tip, the second tip replaces the first.
        idle(2);
        assertEquals(View.GONE, shown(page, R.id.time_over_tip1));
        assertEquals(View.VISIBLE, shown(page, R.id.time_over_tip2));
        Spanned times = (Spanned) ((TextView) page.findViewById(R.id.time_over_time_times)).getText();
        // The turns line carries a single red span around the number of turns left.
        ForegroundColorSpan red = times.getSpans(0, times.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("1", times.subSequence(times.getSpanStart(red), times.getSpanEnd(red)).toString());
        // 5:30 of the 15-minute rest has passed, leaving 9:30; the start button stays hidden while
        // time remains.
        idle(5 * 60 + 30);
        assertEquals("0930", digits(page));
        assertEquals(View.GONE, shown(page, R.id.time_over_start));
    }

    @Test
    public void restStepFiveIsTwoHoursShownInHoursAndMinutes() {
        limits(20, 1, 5);
        TimeOverPage page = restScreen();
        // 2 hours minus 1:30 leaves 1:58:30, shown as 01 58 with the seconds dropped.
        idle(2 + 60 + 30);
        assertEquals("0158", digits(page));
    }

    @Test
    public void restEndShowsZerosAndStartButtonThatStartsNextTurn() {
        limits(20, 1, 1);
        TimeOverPage page = restScreen();
        // 2 seconds of tip plus the full 15 minutes bring the countdown to zero.
        idle(2 + 15 * 60);
        assertEquals("0000", digits(page));
        assertEquals(View.GONE, shown(page, R.id.time_over_tip1_text));
        assertEquals(View.INVISIBLE, shown(page, R.id.time_over_time_parent));
        assertEquals(View.VISIBLE, shown(page, R.id.time_over_start));
        // The click finishes the page, takes the last turn (1 becomes 0) and starts a new
        // 30-minute play timer, whose end opens the rest screen again.
        page.findViewById(R.id.time_over_start).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, turnsLeft());
        clearStarted();
        idle(30 * 60);
        assertEquals(TimeOverPage.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void noTurnLeftShowsStartButtonAtOnceButKeepsTheChildResting() {
        limits(20, 0, 1);
        TimeOverPage page = restScreen();
        // With no turn left the button appears right after the tip. Neither it nor back leaves the
        // page; both only toast the first tip's text, and no play timer starts.
        idle(2);
        assertEquals(View.VISIBLE, shown(page, R.id.time_over_start));
        assertEquals("0000", digits(page));
        page.findViewById(R.id.time_over_start).performClick();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.time_over_tip1), ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees only the toast from the back press.
        ShadowToast.reset();
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.time_over_tip1), ShadowToast.getTextOfLatestToast());
        idle(3 * 60 * 60);
        assertNull(next());
    }

    @Test
    public void backFromSettingsClosesRestScreenOnlyAfterASave() {
        limits(20, 1, 1);
        ActivityController<TimeOverPage> controller = Robolectric.buildActivity(TimeOverPage.class).setup();
        idle(2);
        clearStarted();
        // The settings button opens SettingPage; pausing and resuming without a save leaves the
        // page open.
        controller.get().findViewById(R.id.time_over_setting_btn).performClick();
        assertEquals(SettingPage.class.getName(), next().getComponent().getClassName());
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        // what the parents' tab save marks (ParentSettingsPage.save)
        BaseApplication.lastActiveTime = System.currentTimeMillis();
        // A lastActiveTime taken while the page was paused makes resume close it and cancel the
        // countdown, so getRemainingSeconds gives its none-running 123456.
        controller.resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(123456, BaseApplication.getRemainingSeconds());
        controller.destroy();
        // Destroy unregisters the page's "update_rest_count" receiver.
        assertTrue(shadowOf(BaseApplication.getInstance()).getReceiversForIntent(new Intent("update_rest_count")).isEmpty());
    }
}
