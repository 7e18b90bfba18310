/*
 * Stores the chosen sex at once, as 0 for the boy button and 1 for any other id. It also resets
 * the avatar to the default icon and marks headerPath "default", so save() clears the stored
 * header path.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.widget.RadioGroup;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ChildSettingsPage page;

    SexCheckedListener(final ChildSettingsPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int viewId) {
        PreferenceUtils.putInt("user_config", "child_sex",
                (viewId == R.id.setting_children_radio_boy) ? 0 : 1);
        page.headerPath = "default";
        page.headerImage.setBackgroundResource(R.drawable.default_head_icon);
    }
}
