/*
 * Holds the six settings pages as a process-wide singleton and passes calls out to them.
 * getInstance builds and inits every page with the first activity it receives. Later calls return
 * the same pages whatever activity they pass, until reset() clears them all. save() runs the pages
 * in a fixed order and stops at the first failure, while onActivityResult reaches only the child
 * page and onResume only the parent page. getPage hands a page to the caller as a View for a
 * content id.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalrabex.kids.launcher.R;

public class SettingsPageManager implements SettingsPage {

    /**
     * The page references are static, so every caller shares them until reset().
     */
    private static SettingsPage addAppsPage = null;
    private static SettingsPage parentsPage = null;
    private static SettingsPage childrenPage = null;
    private static SettingsPage systemPage = null;
    private static SettingsPage aboutPage = null;
    private static SettingsPage appStorePage = null;
    private static SettingsPageManager instance = null;

    @Override
    public void init() {
    }

    @Override
    public boolean save() {
        boolean result = true;

        if (addAppsPage != null) {
            // A page returning false skips the saves of every page after it. The order is
            // add-apps, parents, children, system, about, then app store.
            result = addAppsPage.save();
        }
        if (result && parentsPage != null) {
            result = parentsPage.save();
        }
        if (result && childrenPage != null) {
            result = childrenPage.save();
        }
        if (result && systemPage != null) {
            result = systemPage.save();
        }
        if (result && aboutPage != null) {
            result = aboutPage.save();
        }
        if (result && appStorePage != null) {
            result = appStorePage.save();
        }
        return result;
    }

    @Override
    public void onPause() {
        if (addAppsPage != null) {
            addAppsPage.onPause();
        }
        if (parentsPage != null) {
            parentsPage.onPause();
        }
        if (childrenPage != null) {
            childrenPage.onPause();
        }
        if (systemPage != null) {
            systemPage.onPause();
        }
        if (aboutPage != null) {
            aboutPage.onPause();
        }
        if (appStorePage != null) {
            appStorePage.onPause();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the child page alone, which handles the camera, gallery and crop request
        // codes.
        if (childrenPage != null) {
            childrenPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // Only the parent page is resumed, which lets it refresh the lock state.
        if (parentsPage != null) {
            parentsPage.onResume();
        }
    }

    /**
     * Each page is inited right after creation, so its views exist before getPage returns it.
     */
    private void createPages(android.app.Activity activity) {
        addAppsPage = new AppListView(activity);
        addAppsPage.init();
        parentsPage = new ParentSettingsPage(activity);
        parentsPage.init();
        childrenPage = new ChildSettingsPage(activity);
        childrenPage.init();
        systemPage = new SystemSettingsView(activity);
        systemPage.init();
        aboutPage = new AboutView(activity);
        aboutPage.init();
        appStorePage = new AppStoreView(activity);
        appStorePage.init();
    }

    public static final SettingsPageManager getInstance(android.app.Activity activity) {
        if (instance == null) {
            instance = new SettingsPageManager();
            instance.createPages(activity);
        }
        return instance;
    }

    /**
     * Clearing instance makes the next getInstance build new pages with whatever activity it is
     * given.
     */
    public void reset() {
        addAppsPage = null;
        parentsPage = null;
        childrenPage = null;
        systemPage = null;
        aboutPage = null;
        appStorePage = null;
        instance = null;
    }

    public View getPage(int id) {
        SettingsPage page = null;
        if (id == R.id.setting_content_add_apps) {
            page = addAppsPage;
        } else if (id == R.id.setting_content_parents) {
            page = parentsPage;
        } else if (id == R.id.setting_content_children) {
            page = childrenPage;
        } else if (id == R.id.setting_content_system) {
            page = systemPage;
        } else if (id == R.id.setting_content_about) {
            page = aboutPage;
        } else if (id == R.id.setting_content_app_store) {
            page = appStorePage;
            Log.i("subPageType", "mAppStoreView-----");
        }
        // Returns null for an unknown id; the cast requires each page to be a View.
        return (View) page;
    }

}
