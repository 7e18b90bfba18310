/*
 * Callback WheelView calls with the previous and the new current item index.
 */
package com.zalrabex.kids.launcher.engine.render.widget;

/**
 * Told by a WheelView when its current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(int oldValue, int newValue);
}
