/*
 * Adds the character sprite that matches the stored child_sex preference. A value of 0 uses
 * addCharacterSpriteAlt, and 1, which is also the default when the value is unset, uses
 * addCharacterSprite. Any other value adds nothing.
 */
package com.zalrabex.kids.launcher;

import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class MainPageGenderTask implements Runnable {

    final MainPage owner;

    MainPageGenderTask(MainPage activity) {
        owner = activity;
    }

    @Override
    public void run() {
        final int gender = PreferenceUtils.get("user_config", "child_sex", 1);
        if (gender == 0) {
            owner.addCharacterSpriteAlt();
        }
        if (gender == 1) {
            owner.addCharacterSprite();
        }
    }
}
