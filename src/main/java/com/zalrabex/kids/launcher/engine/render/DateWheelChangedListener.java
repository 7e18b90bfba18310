/*
 * Shared wheel listener that ignores the old and new values. It hands all three wheels to
 * DateSelectorPopup.updateDayWheel, so the popup rereads every wheel after any change.
 */
package com.zalrabex.kids.launcher.engine.render;

import com.zalrabex.kids.launcher.engine.render.widget.OnWheelChangedListener;
import com.zalrabex.kids.launcher.engine.render.widget.WheelView;

/**
 * Shared by the three wheels: any change recomputes the day wheel and the selected date.
 */
class DateWheelChangedListener implements OnWheelChangedListener {

	final DateSelectorPopup date;
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;

	DateWheelChangedListener(DateSelectorPopup date, WheelView year, WheelView month, WheelView day) {
		this.date = date;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onChanged(int oldValue, int newValue) {
		// Changing the day wheel there can fire this listener again, since it is registered on
		// that wheel too.
		date.updateDayWheel(year, month, day);
	}
}
