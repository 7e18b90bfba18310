/*
 * Toggles the time limit by rewriting ParentSettingsPage's two indices, both spinners, the
 * timeConfined flag and the label together, so they agree after every tap.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;
import android.widget.Spinner;

import com.zalrabex.kids.launcher.R;

/**
 * A tap on the state label switches the time limit: off gives one session (times index 1), on
 * goes back to no limit and no rest (both indices 0). Nothing is stored until save().
 */
class TimeStateClickListener implements View.OnClickListener {

    final ParentSettingsPage parent;
    private final Spinner timesSpinner;
    private final Spinner restSpinner;

    TimeStateClickListener(final ParentSettingsPage parent, Spinner timesSpinner, Spinner restSpinner) {
        this.parent = parent;
        this.timesSpinner = timesSpinner;
        this.restSpinner = restSpinner;
    }

    @Override
    public void onClick(View v) {
        // Uses the same on rule as RestSpinnerListener, so the toggle starts from whatever the
        // label currently shows.
        boolean on = parent.timesIndex == 1 || (parent.timesIndex > 1 && parent.restIndex != 0);
        if (on) {
            parent.timesIndex = 0;
            parent.restIndex = 0;
            // A changed selection makes the spinner's item-selected listener run, which writes the
            // index again and reapplies the same label rule; with both indices 0 that also gives
            // off.
            restSpinner.setSelection(0);
        } else {
            parent.timesIndex = 1;
        }
        timesSpinner.setSelection(parent.timesIndex);
        // The flag becomes the opposite of the old state; for example, timesIndex 2 with restIndex
        // 0 was off, so it turns on with timesIndex 1.
        parent.timeConfined = !on;
        parent.timeStateText.setText(parent.timeConfined ?
                parent.getResources().getString(R.string.setting_time_confine_on) : parent.getResources().getString(R.string.setting_time_confine_off));
    }
}
