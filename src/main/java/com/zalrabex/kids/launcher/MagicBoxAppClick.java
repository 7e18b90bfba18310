/*
 * Launches the app attached to the tapped tile. Every view given this listener must carry an
 * AppInfo as its tag, because the tag is cast and its intent is used directly.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

import com.zalrabex.kids.launcher.entity.AppInfo;

class MagicBoxAppClick implements View.OnClickListener {

    final MagicBoxPage owner;

    MagicBoxAppClick(MagicBoxPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        final AppInfo info = (AppInfo) v.getTag();
        owner.startActivitySafely(info.getIntent());
    }
}
