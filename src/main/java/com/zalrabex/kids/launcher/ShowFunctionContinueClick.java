/*
 * Continue button of ShowFunctionActivity: records in the show_help preferences that this help has
 * been seen, then opens the page that follows and finishes. "scene" marks first_scene and opens
 * the dress-up page chosen by child_sex. "coll" marks first_coll and opens RecommendPage, and
 * "magic" marks first_magic and opens MagicBoxPage. Any other helpType does nothing.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class ShowFunctionContinueClick implements View.OnClickListener {

    final ShowFunctionActivity owner;

    ShowFunctionContinueClick(ShowFunctionActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        if ("scene".equals(owner.helpType)) {
            PreferenceUtils.put("show_help",
                    "first_scene", true);
            owner.startPage(PreferenceUtils.getInt("user_config", "child_sex", 0) == 0 ? ChangeDressPageBoy.class : ChangeDressPage.class);
            owner.finish();
        } else if ("coll".equals(owner.helpType)) {
            PreferenceUtils.put("show_help",
                    "first_coll", true);
            owner.startPage(RecommendPage.class);
            owner.finish();
        } else if ("magic".equals(owner.helpType)) {
            PreferenceUtils.put("show_help",
                    "first_magic", true);
            owner.startPage(MagicBoxPage.class);
            owner.finish();
        }
    }
}
