/*
 * Adapter whose count is the array length and whose text is String.valueOf of each element, so a
 * null element shows as the text null.
 */
package com.zalrabex.kids.launcher.engine.render.widget.adapters;

import android.content.Context;

/**
 * Wheel rows for the items of an array, shown with toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
