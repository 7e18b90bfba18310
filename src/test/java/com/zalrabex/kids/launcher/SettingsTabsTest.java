/*
 * Drives SettingPage in Robolectric. Each test stores preferences in the "user_config" file, opens
 * the page past its password prompt with openSettings, and works tabs and popups through tap and
 * press. It then reads back views, started intents or stored preferences. freshProcess rebuilds
 * the SelectedAppManager singleton before every test, so its app list holds only the apps that
 * test installs, and settle waits for the serial AsyncTask queue and the main looper. The date
 * popup is moved with turnTo, which sends slow touch drags, and read with middleNumbers, which
 * records where text is drawn on a tracking Canvas. The add-apps and empty-box tests then build
 * MagicBoxPage to check what the saved selection puts into it.
 */
package com.zalrabex.kids.launcher;

import static com.zalrabex.kids.launcher.utils.LauncherConstants.numberLabels;
import static com.zalrabex.kids.launcher.utils.PreferenceUtils.getInt;
import static com.zalrabex.kids.launcher.utils.PreferenceUtils.getString;
import static com.zalrabex.kids.launcher.utils.PreferenceUtils.putInt;
import static com.zalrabex.kids.launcher.utils.PreferenceUtils.putString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.zalrabex.kids.launcher.engine.render.widget.WheelView;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The child's, add-apps, system and about tabs of SettingPage, and the magic box they feed. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabsTest {

    /**
     * Name of the preferences file the page reads and writes; every putX and getX call in this
     * class goes through it.
     */
    private static final String U = "user_config";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openSettings, so text, date and tap need a test to call openSettings first.
     */
    private Activity page;

    @Before
    public void freshProcess() throws Exception {
        // Statics outlive a Robolectric test: start the app manager as a new process would.
        ReflectionHelpers.setStaticField(SelectedAppManager.class, "instance", null);
        // The static field is cleared first so that init builds a new instance; settle then lets
        // any AsyncTask work init queued finish before a test reads the list.
        SelectedAppManager.init(app);
        settle();
    }

    @Test
    public void childTabShowsTheStoredChildAndSavesTheDateTurnedOnTheWheels() {
        // The stored month is an index into numberLabels: 4 shows as numberLabels[4], and February
        // later appears as numberLabels[1] and is saved as 1, the same zero-based numbering
        // Calendar.MONTH uses.
        putString(U, "child_nickname", "Mia");
        putInt(U, "child_sex", 1);
        putInt(U, "child_b_month", 4);
        putInt(U, "child_b_day", 9);
        putInt(U, "child_b_year", 2020);
        openSettings(R.id.setting_content_children);
        assertEquals("Mia", text(R.id.setting_children_nickname));
        // A stored child_sex of 1 checks the girl button; after the boy button is chosen, 0 is
        // saved.
        assertTrue(((RadioButton) page.findViewById(R.id.setting_children_radio_girl)).isChecked());
        assertEquals(numberLabels[4] + "/9/2020", date());
        // No child_header_path is stored yet, so the header shows default_head_icon.
        assertEquals(R.drawable.default_head_icon,
                res(page.findViewById(R.id.setting_children_header).getBackground()));

        // Cancel only closes the popup, so the date fields keep the stored values until an OK
        // below.
        PopupWindow popup = tap(R.id.setting_children_year);
        press(popup, R.id.help_dailog_cancel);
        assertFalse(popup.isShowing());

        // Untouched, the wheels stand on today.
        press(tap(R.id.setting_children_day), R.id.help_dailog_ok);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, like the numberLabels index, so no offset is needed.
        assertEquals(numberLabels[today.get(Calendar.MONTH)] + "/"
                + today.get(Calendar.DAY_OF_MONTH) + "/" + year, date());

        // February of a leap year has 29 days: the day wheel stops there.
        int leap = year;
        // Steps back from this year to the nearest leap year, the year itself if it is one: from
        // 2025 this stops at 2024.
        while (!new GregorianCalendar().isLeapYear(leap)) {
            leap--;
        }
        // The returned popup is ignored and popup from the first tap is read again, so the test
        // relies on the page showing the same PopupWindow for every date field.
        tap(R.id.setting_children_month);
        assertArrayEquals(new String[] { "" + year, numberLabels[today.get(Calendar.MONTH)],
                "" + today.get(Calendar.DAY_OF_MONTH) }, middleNumbers(popup));
        // Item 15 of the year wheel is this year and each lower index is one year earlier, so with
        // year 2025 and leap 2024 the target is item 14. The year goes first so that February
        // below has its leap length.
        turnTo(popup, R.id.help_dailog_year, 15 - (year - leap));
        turnTo(popup, R.id.help_dailog_month, 1);
        // Item 30 would be the 31st. February has no such day, so turnTo drags for its full step
        // limit and the day wheel rests on its last item, 29, as asserted next.
        turnTo(popup, R.id.help_dailog_day, 30);
        assertArrayEquals(new String[] { "" + leap, numberLabels[1], "29" }, middleNumbers(popup));
        press(popup, R.id.help_dailog_ok);
        assertEquals(numberLabels[1] + "/29/" + leap, date());

        ((EditText) page.findViewById(R.id.setting_children_nickname)).setText("Leo");
        tap(R.id.setting_children_radio_boy);
        tap(R.id.setting_content_ok);
        // Expected: "Leo", sex 0 for the boy button, month index 1 for February, day 29 and the
        // leap year. A -1 in the string means the key was not written.
        assertEquals("Leo 0 1 29 " + leap, getString(U, "child_nickname", "") + " " + getInt(U, "child_sex", -1) + " "
                + getInt(U, "child_b_month", -1) + " " + getInt(U, "child_b_day", -1) + " " + getInt(U, "child_b_year", -1));
    }

    @Test
    public void headerPopupStartsCameraOrGalleryAndTheCroppedPictureBecomesTheHeader() {
        openSettings(R.id.setting_content_children);
        ShadowActivity shadow = shadowOf(page);
        PopupWindow popup = tap(R.id.setting_children_header);
        // Cancel closes the header popup without starting any activity.
        press(popup, R.id.btn_cancel);
        assertFalse(popup.isShowing());
        assertNull(shadow.peekNextStartedActivity());

        // Tapping the header's parent opens the same choice popup as tapping the header itself.
        press(tap(R.id.setting_children_header_parent), R.id.btn_pick_photo);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());

        press(tap(R.id.setting_children_header), R.id.btn_take_photo);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, so the page must use the EXTRA_OUTPUT Uri it gave the
        // camera, and it hands that Uri on to the crop request.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // Robolectric checks no activities by default, so the crop intent counts as started and
        // the page waits for its result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

        Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        // The crop result returns a Bitmap in the "data" extra. The page shows that same object as
        // the header and writes it to the file stored as child_header_path.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) page.findViewById(R.id.setting_children_header).getBackground()).getBitmap());
        assertTrue(new File(getString(U, "child_header_path", "")).isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutACropActivityThePickedOrTakenPictureBecomesTheHeader() {
        openSettings(R.id.setting_content_children);
        ShadowActivity shadow = shadowOf(page);
        // Both intents are captured before checkActivities is turned on; their results are
        // replayed below.
        press(tap(R.id.setting_children_header), R.id.btn_pick_photo);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        press(tap(R.id.setting_children_header), R.id.btn_take_photo);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // From here, starting an intent that no activity resolves throws, so the crop request
        // cannot start and the page has to use the picked or taken picture itself.
        shadowOf(app).checkActivities(true);

        // registerInputStream makes the content resolver return the PNG stream for this Uri when
        // the page opens it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, picture(Color.RED));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Color.RED, headerPixel());
        assertTrue(new File(getString(U, "child_header_path", "")).isFile());

        // The camera writes to the Uri in its EXTRA_OUTPUT extra, so the blue picture is served
        // there.
        shadowOf(app.getContentResolver()).registerInputStream(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picture(Color.BLUE));
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, headerPixel());
    }

    /**
     * Builds the encoded PNG bytes that a content provider would return for a picture filled with
     * one colour.
     */
    private static InputStream picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the decoded pixels keep the
        // exact colour.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ByteArrayInputStream(png.toByteArray());
    }

    private int headerPixel() {
        // The picture is a single colour, so any pixel of the header bitmap shows it, whatever
        // scaling or cropping the page applied.
        return ((BitmapDrawable) page.findViewById(R.id.setting_children_header).getBackground()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void addAppsTabPagesTheDeviceAppsAndTheSavedSelectionFillsTheMagicBox() throws Exception {
        install("com.example.paint", "com.example.draw", "com.example.sing", "com.example.count",
                "com.example.read", "com.example.spell");
        openSettings(R.id.setting_content_add_apps);
        // Six apps and this launcher, six on a page.
        ViewFlipper pager = page.findViewById(R.id.setting_apps_content);
        assertEquals(2, pager.getChildCount());
        // Each arrow button moves the flipper by one page.
        tap(R.id.setting_apps_right_btn);
        assertEquals(1, pager.getDisplayedChild());
        tap(R.id.setting_apps_left_btn);
        assertEquals(0, pager.getDisplayedChild());

        // In name order: count, draw, paint, read, sing, spell.
        View draw = ((ViewGroup) pager.getCurrentView()).getChildAt(1);
        View paint = ((ViewGroup) pager.getCurrentView()).getChildAt(2);
        // A click toggles the mark: paint is clicked once and stays selected, draw is clicked
        // twice and ends unselected.
        paint.performClick();
        draw.performClick();
        draw.performClick();
        // The mark changes are posted to the main looper, so they show only after it runs.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, paint.findViewById(R.id.app_item_is_selected).getVisibility());
        assertEquals(View.INVISIBLE, draw.findViewById(R.id.app_item_is_selected).getVisibility());
        tap(R.id.setting_content_ok);
        // Only paint is selected, so the stored selection is just its package name.
        assertEquals("com.example.paint", getString(U, "has_select_apps", ""));

        // MagicBoxPage loads the stored selection; settle lets that background work finish before
        // the grid is read.
        Activity box = Robolectric.buildActivity(MagicBoxPage.class).setup().get();
        settle();
        ViewGroup grid = (ViewGroup) ((ViewFlipper) box.findViewById(R.id.sub_page_flipper)).getChildAt(0);
        assertEquals(1, grid.getChildCount());
        // The label comes from install, which takes the package name without its "com.example."
        // prefix.
        assertEquals("paint", ((TextView) grid.getChildAt(0).findViewById(R.id.app_item_name)).getText().toString());
        grid.getChildAt(0).performClick();
        // A click on the item starts the launcher activity registered for that package.
        assertEquals(new ComponentName("com.example.paint", "com.example.paint.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void installedAppsAreReadAtOnceAndAReloadLeavesAPageOfThemIntact() throws Exception {
        install("com.example.paint", "com.example.draw");
        List<Runnable> queued = new ArrayList<>();
        // From here AsyncTasks are only queued, so the load that init starts stays pending until
        // the queue is run by hand.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // freshProcess already ran init with the normal executor, so the singleton is cleared
        // again to start a load under the queuing executor.
        ReflectionHelpers.setStaticField(SelectedAppManager.class, "instance", null);
        SelectedAppManager.init(app);
        // The add-apps tab asks before the load started at init has run, and pages the list it gets.
        List<AppInfo> shown = SelectedAppManager.getInstance().getInstalledApps().subList(0, 3);
        // Running the queued tasks performs the load. A subList is a view of the list it came
        // from, so the loop below sees whatever the load left in that list.
        queued.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        TreeSet<String> names = new TreeSet<>();
        for (AppInfo info : shown) {
            names.add(info.packageName);
        }
        // The TreeSet drops duplicates, so a size of 3 means three different packages are still
        // shown.
        assertEquals(3, names.size());
        assertTrue(names.containsAll(List.of("com.example.paint", "com.example.draw")));
    }

    @Test
    public void emptyMagicBoxShowsItsTipThatOpensTheSettings() throws Exception {
        Activity box = Robolectric.buildActivity(MagicBoxPage.class).setup().get();
        settle();
        // The tip has no id here; it is found by its tag anywhere in the window.
        ImageView tip = (ImageView) box.getWindow().getDecorView().findViewWithTag("sub_page_tip");
        assertEquals(R.drawable.magic_box_no_apps, res(tip.getDrawable()));
        tip.performClick();
        // The tip opens the settings for a result rather than with a plain start.
        Intent next = shadowOf(box).getNextStartedActivityForResult().intent;
        assertEquals(SettingPage.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void systemTabSetsVolumeMuteAndBrightnessThatSaveStoresAndPagesApply() {
        openSettings(R.id.setting_content_system);
        AudioManager audio = (AudioManager) page.getSystemService(Application.AUDIO_SERVICE);
        ImageView mute = page.findViewById(R.id.setting_system_volum_btn);
        // Robolectric's music stream starts silent, so muted.
        ((SeekBar) page.findViewById(R.id.setting_system_volum_bar)).setProgress(4);
        // The bar sets the music stream volume directly: progress 4 gives volume 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.setting_system_volum, res(mute.getDrawable()));
        // Mute sets the stream to 0 and switches the icon to the muted drawable.
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.setting_system_no_volum, res(mute.getDrawable()));

        ((SeekBar) page.findViewById(R.id.setting_system_light_bar)).setProgress(51);
        assertEquals(0.2f, page.getWindow().getAttributes().screenBrightness, 0.001f);
        tap(R.id.setting_content_ok);
        // The stored volume is the muted 0, not the bar's 4.
        assertEquals(0, getInt(U, "setting_system_volume", -1));
        assertEquals(51, getInt(U, "setting_system_light", -1));
        // A new SettingPage applies the stored brightness when it is created, before any password
        // is entered.
        Activity next = Robolectric.buildActivity(SettingPage.class).setup().get();
        assertEquals(0.2f, next.getWindow().getAttributes().screenBrightness, 0.001f);

        // page still points to the first SettingPage, whose network button opens the Wi-Fi
        // settings screen.
        tap(R.id.setting_system_network_btn);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutTabShowsTheVersionAndItsAddressStartsAMail() {
        openSettings(R.id.setting_content_about);
        // The label is the setting_about_version string followed directly by "1.0".
        assertEquals(page.getString(R.string.setting_about_version) + "1.0", text(R.id.setting_about_version));
        tap(R.id.setting_about_email);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent's data is a mailto: Uri built from the address the page shows.
        assertEquals("mailto:" + text(R.id.setting_about_email), mail.getDataString());
    }

    /** Lets the app's background tasks (run in turn) finish, then the main looper. */
    private static void settle() throws Exception {
        ShadowLooper.idleMainLooper();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the marker runs only after every
        // task queued before it. The 20-second limit turns a stuck queue into a TimeoutException.
        FutureTask<Void> marker = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(20, TimeUnit.SECONDS);
        // Runs the main-thread callbacks that the finished tasks posted.
        ShadowLooper.idleMainLooper();
    }

    /** Makes launchable apps known to the package manager and tells the app, as Android would. */
    private void install(String... packages) throws Exception {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : packages) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // The label is the package name after its 12-character "com.example." prefix, so
            // "com.example.paint" is listed as "paint".
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = pkg.substring(12);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
            // The app learns of each new package only through this broadcast; settle below lets
            // its reaction finish.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        }
        settle();
    }

    private void openSettings(int tab) {
        // The page's password prompt is expected to accept the stored value, which is typed in
        // below.
        putString(U, "app_password", "123456");
        page = Robolectric.buildActivity(SettingPage.class).setup().get();
        ((EditText) page.findViewById(R.id.setting_pwd_input)).setText("123456");
        tap(R.id.setting_pwd_ok);
        tap(tab);
        // Runs the work the tab switch posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view of the settings page; returns the latest popup. */
    private PopupWindow tap(int id) {
        page.findViewById(id).performClick();
        // If the click opened no popup, this is an older popup or null.
        return shadowOf(app).getLatestPopupWindow();
    }

    private static void press(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    private static int res(android.graphics.drawable.Drawable drawable) {
        // The resource id the drawable was created from, so tests compare drawables by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String date() {
        // Joined as month/day/year, with the month shown as its numberLabels text.
        return text(R.id.setting_children_month) + "/" + text(R.id.setting_children_day) + "/"
                + text(R.id.setting_children_year);
    }

    /** Drags the wheel slowly (no fling) until it stands on item or stops. */
    private static void turnTo(PopupWindow popup, int wheelId, int item) {
        WheelView wheel = popup.getContentView().findViewById(wheelId);
        long time = 0;
        float y = 5000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each step moves the finger 2 pixels, up to raise the item index and down to lower it,
        // with 100 ms between events, so the drag stays too slow to fling. The 3000-step limit
        // ends a drag whose target the wheel cannot reach.
        for (int i = 0; i < 3000 && wheel.getCurrentItem() != item; i++) {
            y += wheel.getCurrentItem() < item ? -2 : 2;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, time += 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The finger lifts a full second after the last move, so the release adds no fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, time + 1000, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * Draws the popup twice, as the screen does while a wheel turns, and returns the text the second
     * drawing shows nearest the middle of each wheel (year, month, day); text drawn outside a wheel is not seen.
     */
    private static String[] middleNumbers(PopupWindow popup) {
        // Lets pending scrolls and layout posted by the wheels finish before drawing.
        ShadowLooper.idleMainLooper();
        ViewGroup root = (ViewGroup) popup.getContentView();
        final List<Object[]> drawn = new ArrayList<>();
        // The canvas keeps its own count of translations through save, restore and translate and
        // records each drawText at root coordinates. Scaling and clipping are not tracked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)) {
            // Where the canvas' origin stands, kept here as the drawing moves it.
            float dx, dy;
            final ArrayDeque<float[]> saved = new ArrayDeque<>();

            @Override
            public int save() {
                saved.push(new float[] { dx, dy });
                // Returns the depth after the push, so the first save returns 1. restoreToCount(1)
                // then pops until the depth drops below 1, back to the origin before that save.
                return saved.size();
            }

            @Override
            public void restore() {
                float[] origin = saved.pop();
                dx = origin[0];
                dy = origin[1];
            }

            @Override
            public void restoreToCount(int count) {
                while (saved.size() >= count) {
                    restore();
                }
            }

            @Override
            public void translate(float x, float y) {
                dx += x;
                dy += y;
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Stores the drawn characters with their baseline point in root coordinates.
                drawn.add(new Object[] { text.subSequence(start, end).toString(), dx + x, dy + y });
            }
        };
        root.draw(canvas);
        // Only the text from the second drawing is kept for the search.
        drawn.clear();
        root.draw(canvas);
        int[] ids = { R.id.help_dailog_year, R.id.help_dailog_month, R.id.help_dailog_day };
        String[] middle = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View wheel = root.findViewById(ids[i]);
            Rect bounds = new Rect(0, 0, wheel.getWidth(), wheel.getHeight());
            // Moves the wheel's bounds into the root's coordinates, the same ones used for the
            // recorded text.
            root.offsetDescendantRectToMyCoords(wheel, bounds);
            // A wheel that had no text drawn inside its bounds leaves null in its slot.
            float nearest = Float.MAX_VALUE;
            for (Object[] text : drawn) {
                float x = (Float) text[1], y = (Float) text[2];
                // Keeps the text whose baseline lies inside the wheel and closest to its vertical
                // centre.
                if (bounds.contains((int) x, (int) y) && Math.abs(y - bounds.centerY()) < nearest) {
                    nearest = Math.abs(y - bounds.centerY());
                    middle[i] = (String) text[0];
                }
            }
        }
        return middle;
    }
}
