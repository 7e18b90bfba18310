/*
 * Returns today's weekday as 1 for Monday up to 7 for Sunday. Calendar counts Sunday as 1, so
 * Sunday keeps the default 7 and every other day subtracts one; Wednesday, for example, goes from
 * 4 to 3.
 */
package com.zalrabex.kids.launcher.utils;

import android.util.Log;

import java.util.Calendar;

/**
 * 
 * 获取当前日期星期，周日返回7
 * 
 */
public class DayOfWeekUtil {
	public static int getDayOfWeek() {
		int day = 7;
		Calendar c = Calendar.getInstance();
		int week = c.get(Calendar.WEEK_OF_MONTH);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == 1) {
			week = week - 1;
		} else {
			day = dayOfWeek - 1;
		}
		Log.i("url", "============今天是周"+day);
		return day;

	}
}
