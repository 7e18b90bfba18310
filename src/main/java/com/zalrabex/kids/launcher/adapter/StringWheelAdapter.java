/*
 * Wheel adapter over a fixed String array that sets every entry to sans serif at size 16 and
 * colours the entry at selectedIndex differently. getView records the position being built in
 * currentIndex before delegating, because configureText gets only the TextView and reads that
 * field to decide whether to apply the colour.
 */
package com.zalrabex.kids.launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrabex.kids.launcher.engine.render.widget.adapters.ArrayWheelAdapter;

public class StringWheelAdapter extends ArrayWheelAdapter<String> {
    /**
     * Set by getView just before the parent builds the view for that position.
     */
    private int currentIndex;
    private int selectedIndex;

    public StringWheelAdapter(Context context, String[] items, int selectedIndex) {
        super(context, items);
        this.selectedIndex = selectedIndex;
        setTextSize(16);
    }

    @Override
    protected void configureText(TextView textView) {
        super.configureText(textView);
        // highlight the selected entry
        if (this.currentIndex == this.selectedIndex) {
            textView.setTextColor(-16776976);
        }
        textView.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        this.currentIndex = i;
        return super.getView(i, view, viewGroup);
    }
}
