/*
 * Adapter that maps row index i to the number minValue + i and shows it in decimal.
 */
package com.zalrabex.kids.launcher.engine.render.widget.adapters;

import android.content.Context;

/**
 * Wheel rows for the numbers minValue..maxValue, both included.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count; for example, 2000..2030 gives 31 rows, and index 5 shows 2005.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return Integer.toString(minValue + index);
    }
}
