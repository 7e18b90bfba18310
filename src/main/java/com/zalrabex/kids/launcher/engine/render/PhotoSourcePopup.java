/*
 * Popup built from the alert_dialog layout, spanning the full width with its height sized to the
 * content. The popup wires no dismiss of its own, so the caller's listener must tell the three
 * buttons apart by view id and close the popup itself.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrabex.kids.launcher.R;

/**
 * Bottom popup offering take photo, pick photo and cancel. All three buttons go to the listener
 * given, which closes the popup.
 */
public class PhotoSourcePopup extends PopupWindow {

	public PhotoSourcePopup(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.alert_dialog, null);
		contentView.findViewById(R.id.btn_take_photo).setOnClickListener(listener);
		contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(listener);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(listener);

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as back, rather than leaving them to the
		// activity behind it.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// A non-null background is what lets a PopupWindow handle outside touches and back presses
		// on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
