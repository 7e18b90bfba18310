/*
 * Robolectric tests for the weekly recommendation page and the single-app page behind it. A shadow
 * fixes the day of the week. saveCatalogue writes seven apps whose icon files differ only in
 * width, so a loaded bitmap shows which file it came from, and install fakes an installed,
 * launchable package. Download state reaches both pages through the app_download_state_update
 * broadcast sent by sendState, and image loading is awaited with idleUntil.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.DataCache;
import com.zalrabex.kids.launcher.engine.render.RoundProgressBar;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.manager.DownloadService;
import com.zalrabex.kids.launcher.utils.DayOfWeekUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Collections: the week's apps (RecommendPage) and one app's page (RecommendAppPage). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CollectionsTest.Wednesday.class)
public class CollectionsTest {

    /** The clock's day is read through Calendar, which a test can't set: this is day 3 of the week. */
    @Implements(DayOfWeekUtil.class)
    public static class Wednesday {
        /**
         * Static and mutable so one test can move the day. That test puts 3 back in finally, since
         * the shadow applies to every test here.
         */
        static int day = 3;

        @Implementation
        public static int getDayOfWeek() {
            return day;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves a catalogue of seven apps (icons: files of width 11..17) as the app's data. */
    private void saveCatalogue() throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            File icon = new File(app.getFilesDir(), "icon" + i + ".png");
            // Icon i is (10 + i) × 10 pixels, so widths 11 to 17 map to apps 1 to 7. The same file
            // is also the app's only screenshot.
            ImageIO.write(new BufferedImage(10 + i, 10, BufferedImage.TYPE_INT_RGB), "png", icon);
            json.append(i > 1 ? "," : "").append("{\"packageName\":\"app.p").append(i).append("\",\"icon\":\"")
                    .append(icon.getPath()).append("\",\"zhName\":\"Name").append(i).append("\",\"zhDesc\":\"Desc")
                    .append(i).append("\",\"images\":[{\"url\":\"").append(icon.getPath()).append("\"}]}");
        }
        // Saved under the Recommend key, which openAppPage reads back.
        AppDownloadManager.getInstance().saveData("Recommend", json.append("]").toString());
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // installPackage makes the package count as present, and the launcher activity and filter
        // give it a main activity to start.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // This runs up to 500 rounds of 10 ms (5 s). Sleeping lets loading off the main thread
        // move on, and idling delivers what it posted back. The final assert fails the test on
        // timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int iconWidth(ImageView view) {
        Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        // Returns 0 when no bitmap drawable is shown, which is how an item with no icon reads.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    private RecommendPage openRecommendPage() throws Exception {
        saveCatalogue();
        RecommendPage page = Robolectric.buildActivity(RecommendPage.class).setup().get();
        // Only the first three icons are awaited: on day 3 only three items are unlocked, with
        // widths 11, 12 and 13.
        int[] icons = { R.id.recommend_item1_icon, R.id.recommend_item2_icon, R.id.recommend_item3_icon };
        for (int i = 0; i < icons.length; i++) {
            int icon = icons[i], width = 11 + i;
            idleUntil(() -> iconWidth((ImageView) page.findViewById(icon)) == width);
        }
        return page;
    }

    private void sendState(String pkg, int state, int progress) {
        app.sendBroadcast(new Intent("app_download_state_update").putExtra("app_download_state", state)
                .putExtra("app_download_state_package", pkg).putExtra("app_download_state_progress", progress));
        // Idling delivers the broadcast to the page's receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Item containers in page order; child 1 of each holds the icon as its child 0.
     */
    private static final int[] ITEMS = { R.id.recommend_item1, R.id.recommend_item2, R.id.recommend_item3,
            R.id.recommend_item4, R.id.recommend_item5, R.id.recommend_item6, R.id.recommend_item7 };

    @Test
    public void theDaysAppsAreUnlockedWithIconsAndRingsAndOpen() throws Exception {
        install("app.p1");
        RecommendPage page = openRecommendPage();
        for (int i = 0; i < 7; i++) {
            ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) page.findViewById(ITEMS[i])).getChildAt(1)).getChildAt(0);
            // On day 3, items 1 to 3 show their own icon, and the rest keep the icon hidden and
            // empty.
            assertEquals("item " + (i + 1), i < 3 ? View.VISIBLE : View.INVISIBLE, icon.getVisibility());
            assertEquals("item " + (i + 1), i < 3 ? 11 + i : 0, iconWidth(icon));
        }
        // The installed app's item has no ring; the next item, not installed, has one.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.recommend_item1_mask).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recommend_item2_mask).getVisibility());

        page.findViewById(R.id.recommend_item1).performClick();
        assertEquals("app.p1", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // An unlocked item that is not installed opens the app page and hands it app.p2 as
        // BaseApplication's downloading app.
        page.findViewById(R.id.recommend_item2).performClick();
        assertEquals(RecommendAppPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("app.p2", BaseApplication.getInstance().getDownloadingApp().packageName);
    }

    @Test
    public void aPageOpenedOnALaterDayUnlocksThatDaysCount() throws Exception {
        openRecommendPage();
        // The day is set after the first page is open, so only the new page sees day 5: five items
        // unlocked and the sixth still locked.
        Wednesday.day = 5;
        try {
            RecommendPage friday = Robolectric.buildActivity(RecommendPage.class).setup().get();
            assertEquals(View.VISIBLE, friday.findViewById(R.id.recommend_item5_icon).getVisibility());
            assertEquals(View.INVISIBLE, friday.findViewById(R.id.recommend_item6_icon).getVisibility());
        } finally {
            Wednesday.day = 3;
        }
    }

    @Test
    public void lockedItemShowsItsTipUntilTappedOrBackAndOfflineTapShowsToast() throws Exception {
        RecommendPage page = openRecommendPage();
        TextView tip = (TextView) page.findViewById(R.id.recommend_app_lock_tip);
        View tipLayer = (View) tip.getParent();
        // Item 5 is still locked on day 3, and the tip names the day it opens.
        page.findViewById(R.id.recommend_item5).performClick();
        assertEquals(View.VISIBLE, tipLayer.getVisibility());
        assertEquals(page.getString(R.string.recommend_lock_tip_text, "Friday"), tip.getText().toString());
        tipLayer.performClick();
        assertEquals(View.GONE, tipLayer.getVisibility());
        // Tapping item 7 brings the tip back, so the back press has something to close.
        page.findViewById(R.id.recommend_item7).performClick();
        page.onBackPressed();
        assertEquals(View.GONE, tipLayer.getVisibility());
        // Back with the tip shown only hides it and keeps the page open.
        assertFalse(page.isFinishing());

        // Every network is marked disconnected, so an unlocked item that is not installed only
        // shows the network toast and starts nothing.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        page.findViewById(R.id.recommend_item2).performClick();
        assertEquals(page.getString(R.string.download_app_network_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        page.findViewById(R.id.sub_page_back).performClick();
        assertEquals(MainPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadBroadcastsMoveTheItemsRing() throws Exception {
        RecommendPage page = openRecommendPage();
        RoundProgressBar ring = (RoundProgressBar) page.findViewById(R.id.recommend_item2_mask);
        // The ring follows the same states as DownloadAppInfo.updateRoundProgressBar: 1 shows the
        // progress, 2 is 100, 0 resets to 0 and 4 hides it.
        sendState("app.p2", 1, 40);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(40, ring.getProgress());
        sendState("app.p2", 2, 100);
        assertEquals(100, ring.getProgress());
        sendState("app.p2", 0, 0);
        assertEquals(0, ring.getProgress());
        sendState("app.p2", 4, 100);
        assertEquals(View.INVISIBLE, ring.getVisibility());
        // Broadcasts for app.p2 leave item 3's ring alone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.recommend_item3_mask).getVisibility());
    }

    private RecommendAppPage openAppPage(String pkg) throws Exception {
        saveCatalogue();
        // Reads the saved catalogue back and takes its fourth app (Name4, icon width 14); only its
        // package is changed.
        DownloadAppInfo info = DataCache.readCacheObject("Recommend",
                AppDownloadManager.getInstance().loadData("Recommend")).get(3);
        info.packageName = pkg;
        // Set before the activity is built, since the page takes its app from BaseApplication when
        // it is created.
        BaseApplication.getInstance().setDownloadingApp(info);
        return Robolectric.buildActivity(RecommendAppPage.class).setup().get();
    }

    @Test
    public void appPageShowsTheAppAndItsButtonFollowsTheDownload() throws Exception {
        Robolectric.buildService(DownloadService.class).create();
        RecommendAppPage page = openAppPage("app.p4");
        assertEquals("Name4", ((TextView) page.findViewById(R.id.brain_appinfo_name)).getText().toString());
        assertEquals("Desc4", ((TextView) page.findViewById(R.id.brain_appinfo_desc)).getText().toString());
        ViewGroup gallery = (ViewGroup) page.findViewById(R.id.brain_appinfo_gallery);
        assertEquals(1, gallery.getChildCount());
        // The icon and the single screenshot both come from icon4.png, 14 pixels wide.
        idleUntil(() -> iconWidth((ImageView) page.findViewById(R.id.brain_appinfo_icon)) == 14
                && iconWidth((ImageView) gallery.getChildAt(0)) == 14);

        TextView button = (TextView) page.findViewById(R.id.download_app_btn);
        button.performClick();
        // The label switches to the downloading form at once, before any broadcast arrives.
        assertEquals("Download...0%", button.getText().toString());
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Button text by state: 1 shows the percent and disables the button, 0 returns to
        // Download, 2 offers Install and 4 shows Installed.
        sendState("app.p4", 1, 40);
        assertEquals("Download...40%", button.getText().toString());
        assertFalse(button.isEnabled());
        sendState("app.p4", 0, 0);
        assertEquals("Download", button.getText().toString());
        assertTrue(button.isEnabled());
        sendState("app.p4", 2, 100);
        assertEquals("Install", button.getText().toString());
        assertTrue(button.isEnabled());
        sendState("app.p4", 4, 100);
        assertEquals("Installed", button.getText().toString());

        page.findViewById(R.id.brain_appinfo_back).performClick();
        // Back leads to the recommendation page, not the main page.
        assertEquals(RecommendPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void appPageStartsAnInstalledAppAndClosesWithoutAnApp() throws Exception {
        install("app.p4");
        RecommendAppPage page = openAppPage("app.p4");
        // With app.p4 installed, the button starts it and closes the page.
        page.findViewById(R.id.download_app_btn).performClick();
        assertEquals("app.p4", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(page.isFinishing());

        // With no app set, creating the page finishes it straight away and shows the
        // loading_page_result toast.
        BaseApplication.getInstance().setDownloadingApp(null);
        Activity empty = Robolectric.buildActivity(RecommendAppPage.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.loading_page_result), ShadowToast.getTextOfLatestToast());
    }
}
