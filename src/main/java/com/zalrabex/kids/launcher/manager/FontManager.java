/*
 * Loads one application-wide Typeface and applies it to view trees. getInstance lazily builds the
 * single instance, picking the font asset by channel type, and applyTypeface walks a layout
 * recursively, setting that Typeface on every text view it reaches.
 */
package com.zalrabex.kids.launcher.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseApplication;

/**
 * 管理全局字体的类，指定全局字体
 * 
 */
public class FontManager {
	private static FontManager instance = null;
	private Typeface typeface = null;

	/**
	 * Channel 0 loads the _zh TrueType asset and every other channel loads the OpenType one. The
	 * context is used only to read assets and is not kept.
	 */
	private FontManager(Context context) {
		int channel = BaseApplication.getChannelType();
		switch (channel) {
		case 0:
			typeface = Typeface.createFromAsset(
					context.getAssets(), "fonts/AxureHandwriting_zh.ttf");
			break;
		default:
			typeface = Typeface.createFromAsset(
					context.getAssets(), "fonts/AxureHandwriting.otf");
			break;
		}
	}

	/**
	 * Synchronized so two threads on first use cannot build two instances; later calls ignore
	 * their context argument.
	 */
	public final static synchronized FontManager getInstance(Context context) {

		if (instance == null)
			instance = new FontManager(context);
		return instance;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * 改变字体，传入的为根布局
	 * 
	 * @param view
	 *            根布局
	 */
	public void applyTypeface(View view) {

		ViewGroup viewGroup = null;
		if (view instanceof ViewGroup)
			viewGroup = (ViewGroup) view;
		else if (view instanceof TextView)
			((TextView) view).setTypeface(typeface);
		else if (view instanceof Button)
			((Button) view).setTypeface(typeface);
		else if (view instanceof EditText)
			((EditText) view).setTypeface(typeface);

		// Each child is tested as a text view before ViewGroup, and nested groups recurse, so a
		// tree of any depth is covered; other leaf views are left untouched.
		if (viewGroup != null)
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);

				if (child instanceof TextView)
					((TextView) child).setTypeface(typeface);
				else if (child instanceof Button)
					((Button) child).setTypeface(typeface);
				else if (child instanceof EditText)
					((EditText) child).setTypeface(typeface);
				else if (child instanceof ViewGroup)
					applyTypeface((ViewGroup) child);
			}
	}
}
