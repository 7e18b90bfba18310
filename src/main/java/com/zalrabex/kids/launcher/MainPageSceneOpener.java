/*
 * Handles the scene button on MainPage. Until the first_scene flag in the show_help preferences is
 * true, it opens ShowFunctionActivity with show_help set to scene. After that, it opens the
 * dress-up page directly.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;

import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class MainPageSceneOpener implements org.andengine.c.f.c.a {

    final MainPage owner;

    MainPageSceneOpener(MainPage activity) {
        owner = activity;
    }

    @Override
    public void a(org.andengine.c.f.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        final boolean isShown = PreferenceUtils.get("show_help",
                "first_scene", false);
        if (isShown) {
            // A child_sex of 0, which is also the default here, opens ChangeDressPageBoy; any
            // other value opens ChangeDressPage.
            owner.openPage(PreferenceUtils.getInt("user_config", "child_sex", 0) == 0 ? ChangeDressPageBoy.class : ChangeDressPage.class);
        } else {
            final Intent intent = new Intent(owner, ShowFunctionActivity.class);
            intent.putExtra("show_help", "scene");
            owner.startActivity(intent);
        }
    }
}
