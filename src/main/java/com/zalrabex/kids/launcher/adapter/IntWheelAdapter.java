/*
 * Number wheel adapter that sets every entry to sans serif at text size 16 and gives the entry at
 * selectedIndex a distinct text colour. getView stores the position it is building before
 * delegating to the parent. configureText receives only the TextView, so that stored index is how
 * it tells which entry it is styling.
 */
package com.zalrabex.kids.launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrabex.kids.launcher.engine.render.widget.adapters.NumericWheelAdapter;

public class IntWheelAdapter extends NumericWheelAdapter {
    /**
     * Position of the entry currently being built; written by getView and compared with
     * selectedIndex in configureText.
     */
    private int currentIndex;
    private int selectedIndex;

    public IntWheelAdapter(Context context, int minValue, int maxValue, int selectedIndex) {
        super(context, minValue, maxValue);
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
