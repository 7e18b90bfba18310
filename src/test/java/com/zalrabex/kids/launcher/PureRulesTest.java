/*
 * Checks three pieces of app logic with no scene involved. The PreferenceUtils write and read
 * forms must share one store. DataCache parses catalogue JSON and gives null for input that is not
 * JSON. AppDownloadManager keeps catalogues encrypted on external storage and falls back to the
 * shipped assets. The StoryAppComparator, GameAppComparator and EducationAppComparator classes are
 * built by reflection and must all order apps by lastModified.
 */
package com.zalrabex.kids.launcher;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.os.Environment;

import com.zalrabex.kids.launcher.engine.DataCache;
import com.zalrabex.kids.launcher.entity.*;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Preference forms, catalogue parsing and the encrypted catalogue files. */
@RunWith(RobolectricTestRunner.class)
public class PureRulesTest {

    @Test
    public void preferenceFormsStoreWhatTheOtherFormsRead() {
        // Each write form is read back by a different read form, so they must share file and key.
        PreferenceUtils.putValue("user_config", "need_update_character", Boolean.valueOf(true));
        assertTrue(PreferenceUtils.getBoolean("user_config", "need_update_character", false));
        PreferenceUtils.put("user_config", "app_password", "123456");
        assertEquals("123456", PreferenceUtils.getString("user_config", "app_password", ""));
        PreferenceUtils.put("show_help", "first_coll", true);
        assertTrue(PreferenceUtils.getBoolean("show_help", "first_coll", false));
        PreferenceUtils.putInt("user_config", "setting_time_times", 3);
        // A value stored with putInt must be readable through the generic get with an int default.
        assertEquals(3, PreferenceUtils.get("user_config", "setting_time_times", 0));
    }

    @Test
    public void catalogueParsesToAFreshListPerCallOrNullWhenNotJson() {
        // The first parse result is changed on purpose; a second parse of the same text that still
        // has one entry proves each call builds a new list.
        String json = "[{\"packageName\":\"p\",\"appId\":7,\"images\":[{\"url\":\"u\"}]}]";
        ((List) DataCache.readCacheObject("games", json)).add(new AppInfo());
        List<DownloadAppInfo> apps = DataCache.readCacheObject("games", json);
        assertTrue(apps.size() == 1 && apps.get(0).appId == 7 && apps.get(0).images.get(0).url.equals("u"));
        BrandAppInfo brand = DataCache.parseInfo("BrandZone", "{\"brandName\":\"B\",\"apps\":" + json + "}");
        assertTrue(brand.brandName.equals("B") && brand.apps.get(0).packageName.equals("p"));
        // Text that is not JSON gives null rather than an exception.
        assertNull(DataCache.readCacheObject("games", "<html>"));
        // A JSON array given where BrandZone expects an object also gives null.
        assertNull(DataCache.parseInfo("BrandZone", json));
    }

    @Test
    public void savedDataReadsBackElseTheShippedAssetIsRead() throws Exception {
        // The singleton is cleared so init binds it to this test's application and storage.
        Field instance = AppDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppDownloadManager.init(RuntimeEnvironment.getApplication());
        AppDownloadManager manager = AppDownloadManager.getInstance();
        manager.saveData("stories", "[{\"packageName\":\"p\"}]");
        File file = new File(Environment.getExternalStorageDirectory(), "Download/kidslauncher/data/stories");
        // The stored file never holds the plain JSON, yet loadData returns it, so save encrypts
        // and load decrypts.
        assertFalse(FileUtils.readFileToString(file, UTF_8).contains("packageName"));
        assertEquals("[{\"packageName\":\"p\"}]", manager.loadData("stories"));
        // Overwriting the file with text that is not a catalogue makes loadData fall back to the
        // shipped asset.
        FileUtils.writeStringToFile(file, "not a catalogue", UTF_8);
        assertTrue(manager.loadAsset("stories").equals(manager.loadData("stories")));

        // BrandZone wraps its app list in an object, so it goes through parseInfo; the other
        // catalogues are plain arrays.
        for (String key : new String[] {"educations", "stories", "games", "Recommend", "BrandZone"}) {
            List<DownloadAppInfo> apps = key.equals("BrandZone") ? DataCache.parseInfo(key, manager.loadData(key)).apps
                    : DataCache.readCacheObject(key, manager.loadData(key));
            // Recommend ships exactly 7 apps; every other catalogue must hold more than one.
            assertTrue(key, key.equals("Recommend") ? apps.size() == 7 : apps.size() > 1);
            for (DownloadAppInfo app : apps) {
                // Every download and icon URL must start with the same local server prefix.
                assertTrue(app.downUrl.startsWith("http://127.0.0.1:8089/") && app.icon.startsWith("http://127.0.0.1:8089/"));
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appComparatorsOrderByLastModifiedAndTieEqualTimes() throws Exception {
        List<AppInfo> apps = new ArrayList<>();
        // 40 apps: indexes divisible by 3 (0, 3, …, 39, 14 apps) get lastModified 5, the other 26
        // get 1.
        for (int i = 0; i < 40; i++) {
            apps.add(new AppInfo());
            apps.get(i).lastModified = i % 3 == 0 ? 5 : 1;
        }
        for (String kind : new String[] {"Story", "Game", "Education"}) {
            // Each comparator is a private class whose constructor takes an AppDownloadManager.
            Constructor<?> make = Class.forName("com.zalrabex.kids.launcher.manager." + kind + "AppComparator")
                    .getDeclaredConstructor(AppDownloadManager.class);
            make.setAccessible(true);
            // Passing null as the manager shows that compare works without one.
            Comparator<AppInfo> order = (Comparator<AppInfo>) make.newInstance((Object) null);
            AppInfo first = apps.get(1), second = apps.get(2), last = apps.get(0);
            assertEquals(kind, 0, order.compare(first, second));
            assertEquals(kind, 0, order.compare(second, first));
            assertTrue(kind, order.compare(first, last) < 0 && order.compare(last, first) > 0);
            List<AppInfo> sorted = new ArrayList<>(apps);
            Collections.sort(sorted, order);
            // Collections.sort is stable, so apps 1 and 2 (tied at 1) stay first in input order,
            // and index 39 holds a value of 5 because older times sort first.
            assertTrue(sorted.get(0) == first && sorted.get(1) == second && sorted.get(39).lastModified == 5);
        }
    }
}
