/*
 * Builds the launcher's activities and services in Robolectric, advances the main looper with idle
 * so delayed steps fire, and checks which activity is started next. assertOpened pops one intent
 * from the application's started-activity queue, so each test reads the starts in order, and any
 * start left unread reaches the next assertion in that test. Preferences in the "user_config" and
 * "show_help" files decide which path a screen takes, so tests write them before building. The
 * music tests drive MusicService directly and read its private player field to inspect the shadow
 * MediaPlayer.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.kids.launcher.manager.FontManager;
import com.zalrabex.kids.launcher.manager.MusicService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the launcher icon to the home scene: splash, help pages, guide, function tips, fonts; the
 * home scene's back key, exit dialog and menu key, and its background music.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsOobeThenOpensHelpOnFirstRun() {
        Activity splash = Robolectric.buildActivity(SceneLauncherActivity.class).setup().get();
        View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The splash's content is a single ImageView showing the oobe drawable.
        assertEquals(R.drawable.oobe, shadowOf(((ImageView) content).getDrawable()).getCreatedFromResId());
        // Nothing is started at 1500 ms but HelpPage is started by 2000 ms, so the splash delay
        // lies between the two.
        idle(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(500);
        assertOpened(HelpPage.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainPageOnceHelpWasShown() {
        // With show_help stored, the splash skips the help pages.
        prefs("user_config").edit().putBoolean("show_help", true).commit();
        Robolectric.buildActivity(SceneLauncherActivity.class).setup();
        idle(2000);
        assertOpened(MainPage.class);
    }

    @Test
    public void onlyThePageTheAppWasLastOnIsOpenedThroughTheHomeSceneInOnCreateAndOnNewIntent() {
        for (Class<? extends Activity> home : java.util.Arrays.asList(MainPage.class, MainPageAr.class)) {
            // Building ChangeDressPage first makes it the page the app was last on.
            Robolectric.buildActivity(ChangeDressPage.class).setup();
            // create only: Android resumes no activity that finishes in onCreate
            Robolectric.buildActivity(SceneLauncherActivity.class).create();
            Intent toHome = shadowOf(app).getNextStartedActivity();
            // The splash always targets MainPage; for MainPageAr the intent is sent to that class
            // with setClass, which keeps the go_jump_page extra.
            assertEquals(MainPage.class.getName(), toHome.getComponent().getClassName());
            assertEquals(ChangeDressPage.class.getName(), toHome.getStringExtra("go_jump_page"));

            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(home, new Intent(toHome).setClass(app, home)).setup();
            // In onCreate the home scene reopens the page named in go_jump_page.
            assertOpened(ChangeDressPage.class);
            // GuideActivity becomes the last page, so a new intent naming it opens it.
            Robolectric.buildActivity(GuideActivity.class).setup();
            controller.newIntent(new Intent(app, home).putExtra("go_jump_page", GuideActivity.class.getName()));
            assertOpened(GuideActivity.class);
            // HelpPage is not the last page, so naming it starts nothing.
            controller.newIntent(new Intent(app, home).putExtra("go_jump_page", HelpPage.class.getName()));
            assertNull(shadowOf(app).getNextStartedActivity());
            // Naming the home scene itself starts nothing either.
            controller.newIntent(new Intent(app, home).putExtra("go_jump_page", home.getName()));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void helpPagesStorePasswordTurnWithIndicatorsAndOpenGuide() {
        Activity help = Robolectric.buildActivity(HelpPage.class).setup().get();
        // Building HelpPage stores "123456" as the app password.
        assertEquals("123456", prefs("user_config").getString("app_password", null));
        ViewGroup dots = help.findViewById(R.id.help_viewGroup);
        View intro = help.findViewById(R.id.help_intent);
        assertEquals(3, dots.getChildCount());
        assertMarked(dots, 0);
        assertEquals(View.INVISIBLE, intro.getVisibility());

        // A full back press, down and up, does not finish the help pages.
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(help.isFinishing());

        View pager = help.findViewById(R.id.help_viewPager);
        // Each swipe turns one page, and the marked dot follows; the intro button shows only on
        // the last of the three pages.
        swipeLeft(pager);
        assertMarked(dots, 1);
        swipeLeft(pager);
        assertMarked(dots, 2);
        assertEquals(View.VISIBLE, intro.getVisibility());

        intro.performClick();
        assertOpened(GuideActivity.class);
        assertTrue(help.isFinishing());
    }

    @Test
    public void guideAnimatesThenWalksThroughItsStepsAndStoresShowHelp() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide's frame animation is already running once setup returns.
        assertTrue(((AnimationDrawable) guide.findViewById(R.id.guide_setting).getBackground()).isRunning());
        View settingButton = guide.findViewById(R.id.gui_setting_btn);
        assertEquals(View.INVISIBLE, settingButton.getVisibility());
        // The setting button appears no later than 3000 ms after start.
        idle(3000);
        assertEquals(View.VISIBLE, settingButton.getVisibility());

        settingButton.performClick();
        assertEquals(View.GONE, visibility(guide, R.id.guide_re1));
        assertEquals(View.VISIBLE, visibility(guide, R.id.guide_re2));

        guide.findViewById(R.id.guide_pwd_sure).performClick();
        assertEquals(View.GONE, visibility(guide, R.id.guide_re2));
        assertEquals(View.VISIBLE, visibility(guide, R.id.guide_re3));
        View iKnow = guide.findViewById(R.id.i_know);
        assertEquals(View.INVISIBLE, iKnow.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, iKnow.getVisibility());

        iKnow.performClick();
        // Tapping through the guide stores show_help, which makes later starts skip the help
        // pages.
        assertTrue(prefs("user_config").getBoolean("show_help", false));
        assertOpened(MainPage.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void functionTipShowsItsPictureAndATapStoresItAndOpensThePage() {
        // Each row gives the show_help extra, the view holding the picture, its drawable, the key
        // set in the "show_help" preferences, and the page that opens.
        Object[][] cases = {
                {"scene", R.id.focution_relative, R.drawable.show_focution_scene, "first_scene", ChangeDressPageBoy.class},
                {"coll", R.id.show_focution, R.drawable.guide_collection01, "first_coll", RecommendPage.class},
                {"magic", R.id.focution_relative, R.drawable.show_focution_magic, "first_magic", MagicBoxPage.class}};
        for (Object[] c : cases) {
            Activity tip = Robolectric.buildActivity(ShowFunctionActivity.class,
                    new Intent(app, ShowFunctionActivity.class).putExtra("show_help", (String) c[0])).setup().get();
            assertEquals(c[2], shadowOf(tip.findViewById((Integer) c[1]).getBackground()).getCreatedFromResId());
            assertFalse(prefs("show_help").getBoolean((String) c[3], false));

            // In every case the tap goes to show_focution, even when the picture sits on
            // focution_relative.
            tip.findViewById(R.id.show_focution).performClick();
            assertTrue(prefs("show_help").getBoolean((String) c[3], false));
            assertOpened((Class<?>) c[4]);
            assertTrue(tip.isFinishing());
        }
    }

    @Test
    public void fontAssetsLoadAndPagesShowTheirTextInIt() {
        Typeface font = FontManager.getInstance(app).getTypeface();
        assertNotNull(font);
        // The font asset itself can be loaded from the app's assets.
        assertNotNull(Typeface.createFromAsset(app.getAssets(), "fonts/AxureHandwriting.otf"));
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // assertSame checks that pages use the one Typeface instance FontManager returns, not a
        // new copy of the font.
        assertSame(font, ((TextView) guide.findViewById(R.id.guide_pwd_text)).getTypeface());
        Activity help = Robolectric.buildActivity(HelpPage.class).setup().get();
        assertSame(font, ((TextView) help.findViewById(R.id.help_intent)).getTypeface());
    }

    @Test
    public void backKeyAsksBeforeExitingAndConfirmEndsTheApp() {
        // A non-zero counter is stored first, so the reset to 0 on exit can be seen.
        prefs("user_config").edit().putInt("setting_time_times", 3).commit();
        MainPage home = Robolectric.buildActivity(MainPage.class).setup().get();

        AlertDialog dialog = pressBack(home);
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog; the page and the process stay.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The positive button finishes the page, kills the process and resets setting_time_times
        // to 0.
        click(pressBack(home), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, prefs("user_config").getInt("setting_time_times", -1));
    }

    @Test
    public void homeSceneStartsMusicOnResumeAndStopsItOnMenuKeyPauseAndStop() {
        ActivityController<MainPage> home = Robolectric.buildActivity(MainPage.class).setup();
        // Each services call drains its queue, so the later checks see only stops that happened
        // after this point.
        assertTrue(services(true).contains(MusicService.class.getName()));
        assertEquals(List.of(), services(false));
        // The menu key stops the music service.
        home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(List.of(MusicService.class.getName()), services(false));
        // Pausing and stopping each stop the service once more.
        home.pause();
        assertEquals(List.of(MusicService.class.getName()), services(false));
        home.stop();
        assertEquals(List.of(MusicService.class.getName()), services(false));
    }

    @Test
    public void musicPlaysLoopsAndRecoversFromAPlayerError() {
        // Gives every data source default media info, so the shadow player accepts the music and
        // can play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MusicService service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1).get();
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        // The expected source is the raw music resource addressed by an android.resource Uri.
        DataSource music = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.angelmusic);
        assertEquals(music, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // After completion the player is playing again, so the music loops.
        shadowOf(player).invokeCompletionListener();
        assertTrue(player.isPlaying());

        // After a server-died error the player is set up again with the same music and plays.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(music, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void musicUnboundIsDestroyedOrStartedAgainWithoutError() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        for (boolean startedAgain : new boolean[] {false, true}) {
            ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
            // A released player refuses calls, as on a device.
            shadowOf((MediaPlayer) ReflectionHelpers.getField(music.get(), "player")).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
            music.bind().unbind();
            if (startedAgain) {
                // The player is read again after startCommand, since unbinding may have replaced
                // it; the new one must be playing.
                music.startCommand(0, 1);
                assertTrue(((MediaPlayer) ReflectionHelpers.getField(music.get(), "player")).isPlaying());
            }
            // Destroying the service must not fail in either case.
            music.destroy();
        }
    }

    private void assertOpened(Class<?> page) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // A missing start compares null with the expected name, so the test fails with a clear
        // message rather than a NullPointerException.
        assertEquals(page.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    private static int visibility(Activity page, int id) {
        return page.findViewById(id).getVisibility();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertMarked(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Only the current dot uses help_focused_true; every other one uses
            // help_focused_false.
            assertEquals(i == current ? R.drawable.help_focused_true : R.drawable.help_focused_false,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    private static void swipeLeft(View pager) {
        long now = SystemClock.uptimeMillis();
        // The finger goes down at x = 300, moves to 250, 200, 150, 100 and 50 at 10 to 50 ms, and
        // lifts at x = 20 after 56 ms: 280 pixels in 56 ms, fast enough to turn the pager one
        // page.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 250; x > 20; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + (300 - x) / 5, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 56, MotionEvent.ACTION_UP, 20, 100, 0));
    }

    private static AlertDialog pressBack(MainPage home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key itself must show the dialog; it is returned still showing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the tasks the click posted without moving the clock.
        idle(0);
    }

    private List<String> services(boolean started) {
        List<String> names = new ArrayList<>();
        // Pops intents until the queue is empty, so each call returns only what happened since the
        // last call.
        for (Intent i; (i = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }
}
