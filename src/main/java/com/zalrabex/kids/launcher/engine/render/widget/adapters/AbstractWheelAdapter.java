/*
 * Base adapter that builds one centred, single-line text row per item, while subclasses supply
 * only the count and the text. WheelView calls getView for each visible index and passes back a
 * view it used before, so rows are rebuilt by resetting text and style.
 */
package com.zalrabex.kids.launcher.engine.render.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Common base of the wheel adapters: one text row per item, built by getView.
 */
public abstract class AbstractWheelAdapter {
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected final Context context;
    /**
     * Text size in sp, 24 by default; a change applies to rows configured after it.
     */
    private int textSize = 24;

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /**
     * Text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Rows are reused, so every call sets the colour again; subclasses may change it afterwards.
     */
    protected void configureText(TextView textView) {
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
    }

    /**
     * Returns the row for index, reusing view when it is a TextView; null for an index out of range.
     */
    public View getView(int index, View view, ViewGroup parent) {
        // WheelView relies on this null to leave blank rows beyond either end.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Any other kind of view passed in is discarded, and a new TextView is made.
        TextView textView = view instanceof TextView ? (TextView) view : new TextView(context);
        if (textView.getLayoutParams() == null) {
            // A row that was measured reads its layout params when its text changes.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Text is set before configureText, so a subclass overriding configureText can read the
        // row's text when choosing a style.
        textView.setText(getItemText(index));
        configureText(textView);
        return textView;
    }
}
