/*
 * Contract for settings pages: init() builds the views, save() persists and reports success, and
 * the rest forward activity callbacks.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.content.Intent;

public interface SettingsPage {

    public void init();

    public boolean save();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onPause();

    public void onResume();

}
