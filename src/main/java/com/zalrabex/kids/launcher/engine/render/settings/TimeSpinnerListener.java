/*
 * Tracks the times spinner on the parent page, storing its position in timesIndex and refreshing
 * the limit label. Nothing is written to preferences until save().
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;
import android.widget.AdapterView;

import com.zalrabex.kids.launcher.R;

class TimeSpinnerListener implements AdapterView.OnItemSelectedListener {


    final ParentSettingsPage parent;

    TimeSpinnerListener(final ParentSettingsPage parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        parent.timesIndex = position;
        // Same rule as bindTimeViews: times 1 is on, times 3 with rest 0 is off, and times 3 with
        // rest 2 is on.
        parent.timeStateText.setText(
                (parent.timesIndex == 1 || (parent.timesIndex > 1
                        && parent.restIndex != 0)) ?
                        parent.getResources().getString(R.string.setting_time_confine_on) : parent.getResources().getString(R.string.setting_time_confine_off));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
