/*
 * When run, adds character three only if child_sex, read with fallback 0, equals 0, then adds
 * character two in every case.
 */
package com.zalrabex.kids.launcher;

import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class StartupTask implements Runnable {
    final MainPageAr page;

    StartupTask(MainPageAr mainPage) {
        this.page = mainPage;
    }

    @Override
    public void run() {
        if (PreferenceUtils.getInt("user_config", "child_sex", 0) == 0) {
            this.page.addCharacterThree();
        }
        this.page.addCharacterTwo();
    }
}
