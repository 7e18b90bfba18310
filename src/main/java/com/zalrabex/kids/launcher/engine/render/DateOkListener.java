/*
 * Click handler for the popup's OK button: it reports selectedMonth, selectedDay and selectedYear
 * to the callback, in that order, then dismisses the popup.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.view.View;

import com.zalrabex.kids.launcher.base.ProgressCallback;

class DateOkListener implements View.OnClickListener {
	
	final DateSelectorPopup date;
	private final ProgressCallback listener;
	DateOkListener(DateSelectorPopup date, ProgressCallback listener) {this.date = date; this.listener = listener;}

	@Override
	public void onClick(View v) {
		listener.onProgress(date.selectedMonth, date.selectedDay, date.selectedYear);
		
		date.dismiss();
	}
	
}
