/*
 * Click handler for the date popup's cancel button; it dismisses the popup without reporting a
 * date.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
	
	final DateSelectorPopup date;
	DateCancelListener(DateSelectorPopup date) {this.date = date;}

	@Override
	public void onClick(View v) {
		date.dismiss();
	}
}
