/*
 * Chooses the first real page after SceneLauncherActivity and then closes the launcher. Until the
 * user_config show_help flag is true, it opens HelpPage. After that, channel 3 gets MainPageAr and
 * every other channel gets MainPage.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class SceneLaunchTask implements Runnable {

    final SceneLauncherActivity owner;

    SceneLaunchTask(SceneLauncherActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        final Intent startIntent = new Intent();

        final boolean isShown = PreferenceUtils.get("user_config", "show_help", false);
        if (isShown) {
            if (BaseApplication.getChannelType() == 3) {
                startIntent.setClass(owner, MainPageAr.class);
            } else {
                startIntent.setClass(owner, MainPage.class);
            }
        } else {
            startIntent.setClass(owner, HelpPage.class);
        }

        owner.startActivity(startIntent);
        // Finishing after the start keeps the launcher out of the back stack.
        owner.finish();
    }
}
