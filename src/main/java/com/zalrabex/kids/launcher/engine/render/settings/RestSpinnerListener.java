/*
 * Writes the chosen rest position into ParentSettingsPage.restIndex and refreshes its time state
 * label.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;
import android.widget.AdapterView;

import com.zalrabex.kids.launcher.R;

class RestSpinnerListener implements AdapterView.OnItemSelectedListener {


    final ParentSettingsPage parent;

    RestSpinnerListener(final ParentSettingsPage parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Updates only the index and the state label, using the same rule as bindTimeViews.
        // Nothing is stored until save().
        parent.restIndex = position;
        // With timesIndex 1 the label reads on whatever rest is chosen. With timesIndex 2 or more
        // it reads on only when rest position is not 0, and with timesIndex 0 it always reads off.
        parent.timeStateText.setText(
                (parent.timesIndex == 1 || (parent.timesIndex > 1
                        && parent.restIndex != 0)) ?
                        parent.getResources().getString(R.string.setting_time_confine_on) : parent.getResources().getString(R.string.setting_time_confine_off));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
