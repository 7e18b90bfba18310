/*
 * Writes every progress value into ParentSettingsPage.timeValue, including changes not made by the
 * user, and ignores touch start and stop.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.widget.SeekBar;

/**
 * Keeps the chosen session length; save() stores it.
 */
class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ParentSettingsPage parent;

    TimeSeekBarListener(final ParentSettingsPage parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is kept as it is, with no scaling or offset.
        parent.timeValue = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
