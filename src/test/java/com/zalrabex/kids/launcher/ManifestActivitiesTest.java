/*
 * Lists every activity in the app's own manifest and launches each one through setup() with the
 * same set of extras. The set covers what the callers of all these screens pass, so a screen that
 * needs an extra to build its views still opens. Each launch must end with a decor view.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens, with the extras its callers give it, on the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MATCH_DISABLED_COMPONENTS includes activities that are disabled in the manifest, so they
        // are launched too.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        // The lower bound keeps an empty or cut-down activity list from passing without launching
        // anything.
        assertTrue(activities.length >= 20);
        for (ActivityInfo info : activities) {
            // One intent carries the extras of all callers, since each screen reads only the ones
            // it needs.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("show_help", "scene")
                    .putExtra("app_download_state", "com.brainpop.brainpopfeaturedmovieandroid")
                    .putExtra("sub_page_tip", "tip");
            // The name is loaded as a class and must be an Activity subclass before Robolectric
            // can build it.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            assertNotNull(info.name, Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView());
        }
    }
}
