/*
 * Drives the launcher's home screens MainPage and MainPageAr under Robolectric by tapping scene
 * points and stepping frames through the activity's l field. Each tapped point is checked by the
 * activity it starts. The helpers work as a chain: tap clears the queue of started activities,
 * taps, runs the main looper and returns the next started intent; opened reduces that to a short
 * class name; child finds scene sprites by texture path. AppDownloadManager is a singleton shared
 * by every test, so the @After hook resets the Brainpop entry that one test registers.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.zalrabex.kids.launcher.entity.EntranceSprite;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import java.io.File;
import java.time.Duration;

import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** The home scene (MainPage, MainPageAr) built from train_bg.tmx and driven through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneTest {

    // The centre of each entrance's icon in train_bg.tmx; a point of the avatar above the train's start; the train's head.
    static final float[][] AT = { { 119, 364 }, { 254.5f, 311.5f }, { 394.5f, 369.5f }, { 512, 315 }, { 660, 371 },
            { 797, 319.5f }, { 922, 377 }, { 972, 60 } };
    static final float[] AVATAR = { 100, 50 }, TRAIN = { 100, 140 };

    /**
     * Clearing the queue first means the result can only be an activity this tap started, or null
     * if the tap started none; idling the main looper lets posted click work run before the queue
     * is read.
     */
    static Intent tap(SimpleBaseGameActivity page, float[] at) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.l.tap(at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives null when the tap started nothing, so a dead spot and a wrong page fail differently.
     */
    static String opened(SimpleBaseGameActivity page, float[] at) {
        Intent next = tap(page, at);
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /**
     * Scans only the scene's direct children and returns the first org.andengine.c.f.f whose
     * texture region path equals the given one, or null if none matches.
     */
    static org.andengine.c.f.f child(SimpleBaseGameActivity page, String path) {
        org.andengine.c.d.e scene = page.l.getScene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            // The instanceof check comes before the cast, so children of other types are skipped.
            if (scene.getChildByIndex(i) instanceof org.andengine.c.f.f
                    && ((org.andengine.c.f.f) scene.getChildByIndex(i)).getTextureRegion().getPath().equals(path)) {
                return (org.andengine.c.f.f) scene.getChildByIndex(i);
            }
        }
        return null;
    }

    /**
     * setup() runs create, start, postCreate and resume, so the scene is built before the first
     * tap.
     */
    static <T extends SimpleBaseGameActivity> T home(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @After
    public void forgetBrainpop() throws Exception {
        // The download manager outlives a test; drop the Brainpop app a test made known to it.
        java.lang.reflect.Field known = AppDownloadManager.class.getDeclaredField("brainpopInfo");
        // The field is private, so access must be opened before it can be set to null on the
        // shared instance.
        known.setAccessible(true);
        known.set(AppDownloadManager.getInstance(), null);
    }

    @Test
    public void sceneHasEntrancesFountainTrainAndAvatarFromTheMap() {
        MainPage page = home(MainPage.class);
        String[] icons = { "education", "media", "story", "games", "brand", "collections", "magic_Box" };
        int[][] xy = { { 60, 300 }, { 200, 240 }, { 340, 320 }, { 480, 260 }, { 600, 320 }, { 750, 260 }, { 860, 320 } };
        for (int i = 0; i < icons.length; i++) {
            // Entrances carry tags 110 to 116 in icon order, so tag 110 + i pairs with icons[i]
            // and xy[i].
            EntranceSprite sprite = (EntranceSprite) page.l.getScene().getChildByTag(110 + i);
            assertEquals("gfx/zh/" + icons[i] + "_icon.png", sprite.getTextureRegion().getPath());
            assertEquals(xy[i][0], sprite.getX(), 0f);
            assertEquals(xy[i][1], sprite.getY(), 0f);
        }
        // The settings entrance has no tag here, so it is found by its texture path.
        assertTrue(child(page, "gfx/zh/setting_icon.png") instanceof EntranceSprite);
        assertEquals(1.2f, child(page, "gfx/fountain_groups.png").getScale(), 0f);
        assertNotNull(child(page, "gfx/train_head_icon2.png"));
        // The avatar sprite is placed at (2, 0).
        assertEquals(2f, child(page, "gfx/train_character.png").getX(), 0f);
        assertEquals(0f, child(page, "gfx/train_character.png").getY(), 0f);
    }

    @Test
    public void eachEntranceOpensItsPage() {
        // With both tips marked as seen, Collections and Magic box go straight to their pages;
        // without the marks they first open ShowFunctionActivity, as the tip test shows.
        PreferenceUtils.put("show_help", "first_coll", true);
        PreferenceUtils.put("show_help", "first_magic", true);
        String[] pages = { ".EducationPage", ".DownloadAppPage", ".StoryPage", ".GamePage", ".BrandZonePage",
                ".RecommendPage", ".MagicBoxPage", ".SettingPage" };
        // Both home layouts must map the same points to the same pages.
        for (Class<? extends SimpleBaseGameActivity> type : java.util.Arrays.asList(MainPage.class, MainPageAr.class)) {
            SimpleBaseGameActivity page = home(type);
            // One frame of 1/8 s: the train's last box leaves the centre of the Education icon.
            page.l.onUpdate(0.125f);
            for (int i = 0; i < pages.length; i++) {
                // The message names the layout and the index, so a failure shows which entrance of
                // which layout broke.
                assertEquals(type + " " + i, pages[i], opened(page, AT[i]));
            }
        }
    }

    @Test
    public void mediaOpensTheBrainpopPageWithItsTip() {
        // AT[1] is the media entrance; its intent is then used to build DownloadAppPage itself.
        Intent next = tap(home(MainPage.class), AT[1]);
        TextView tip = Robolectric.buildActivity(DownloadAppPage.class, next).setup().get()
                .findViewById(R.id.brain_appinfo_name);
        assertEquals("点击下载卡通播放器", tip.getText().toString());
    }

    @Test
    public void mediaOpensOnlyTheBrainpopPageUntilBrainpopIsInstalledThenStartsIt() {
        String pkg = AppDownloadManager.BRAINPOP_PACKAGE;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Brainpop";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The archive info is tied to the Brainpop file in the folder that holds the character
        // file, so the app reads as present but not installed.
        File apk = new File(AppDownloadManager.getInstance().getCharacterFile().getParent(), AppDownloadManager.BRAINPOP_FILE_NAME);
        pm.setPackageArchiveInfo(apk.getPath(), info);
        SimpleBaseGameActivity[] pages = { home(MainPage.class), home(MainPageAr.class) };
        for (SimpleBaseGameActivity page : pages) {
            // While Brainpop is not installed, media opens only DownloadAppPage.
            assertEquals(".DownloadAppPage", opened(page, AT[1]));
            // A second read of the queue must be empty, so the tap started exactly one activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Once the package is installed and has a MAIN/LAUNCHER activity, the same tap starts that
        // activity directly.
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        for (SimpleBaseGameActivity page : pages) {
            assertEquals(main, tap(page, AT[1]).getComponent());
        }
    }

    @Test
    public void collectionsMagicBoxAndAvatarShowTheirTipFirstThenThePage() {
        MainPage page = home(MainPage.class);
        // The two entrances and the avatar share one flow: tip first, then the page.
        float[][] at = { AT[5], AT[6], AVATAR };
        String[] tips = { "coll", "magic", "scene" };
        String[] pages = { ".RecommendPage", ".MagicBoxPage", ".ChangeDressPageBoy" };
        for (int i = 0; i < at.length; i++) {
            Intent tip = tap(page, at[i]);
            assertEquals(".ShowFunctionActivity", tip.getComponent().getShortClassName());
            assertEquals(tips[i], tip.getStringExtra("show_help"));
            // Clicking the tip's button is what lets the next tap on the same point reach the page
            // itself.
            Robolectric.buildActivity(ShowFunctionActivity.class, tip).setup().get().findViewById(R.id.show_focution).performClick();
            assertEquals(pages[i], opened(page, at[i]));
        }
    }

    @Test
    public void touchingTheTrainSoundsOnceAgainOnlyAfterOneAndAHalfSeconds() {
        MainPage page = home(MainPage.class);
        // Two taps in a row play the train sound only once.
        tap(page, TRAIN);
        tap(page, TRAIN);
        // At 1.4 s after the first sound a tap still stays silent, so the count remains 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        tap(page, TRAIN);
        assertEquals(1, page.trainSound.getPlayCount());
        // 100 ms more makes 1.5 s since the first sound, and the next tap plays it a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(page, TRAIN);
        assertEquals(2, page.trainSound.getPlayCount());
    }

    @Test
    public void eachFrameEnlargesTheEntranceTheTrainTouches() {
        for (Class<? extends SimpleBaseGameActivity> type : java.util.Arrays.asList(MainPage.class, MainPageAr.class)) {
            SimpleBaseGameActivity page = home(type);
            // The train starts on the Education entrance; 5 s on it is at the Magic box.
            page.l.onUpdate(0.01f);
            // The touched entrance is drawn at scale 1.2 and its neighbour stays at 1.
            assertEquals(1.2f, page.l.getScene().getChildByTag(110).getScale(), 0f);
            assertEquals(1f, page.l.getScene().getChildByTag(111).getScale(), 0f);
            page.l.onUpdate(5f);
            // The scales are read after a short frame, as at the start, so the new position's
            // entrance is the enlarged one.
            page.l.onUpdate(0.01f);
            assertEquals(type.getName(), 1f, page.l.getScene().getChildByTag(110).getScale(), 0f);
            assertEquals(1.2f, page.l.getScene().getChildByTag(116).getScale(), 0f);
        }
    }

    @Test
    public void resumingAfterTheAvatarWasSavedShowsItAndClearsTheFlag() {
        for (Class<? extends SimpleBaseGameActivity> type : java.util.Arrays.asList(MainPage.class, MainPageAr.class)) {
            ActivityController<? extends SimpleBaseGameActivity> controller = Robolectric.buildActivity(type).setup();
            File file = AppDownloadManager.getInstance().getCharacterFile();
            // The folder must exist before saveCharacter writes into it.
            file.getParentFile().mkdirs();
            AppDownloadManager.getInstance().saveCharacter(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Only a pause and resume after the save makes the page pick up the new avatar.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            // The read defaults to true, so the test passes only if the flag was actually stored
            // as false.
            assertFalse(PreferenceUtils.getBoolean("user_config", "need_update_character", true));
            // Only MainPage is checked for a scene sprite loaded from the saved file's path.
            if (type == MainPage.class) {
                assertNotNull(child(controller.get(), file.getPath()));
            }
        }
    }
}
