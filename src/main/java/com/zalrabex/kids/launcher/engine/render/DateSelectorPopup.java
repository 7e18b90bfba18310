/*
 * Bottom popup with three wheels for picking a month, day and year within the last yearRange
 * years, reporting the choice through a ProgressCallback. The constructor inflates the layout,
 * wires the cancel and OK buttons, starts the wheels at today and attaches one
 * DateWheelChangedListener to all three wheels. updateDayWheel rebuilds the day wheel for the
 * chosen year and month and stores selectedYear, selectedMonth and selectedDay, which
 * DateOkListener reads when OK is tapped.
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
import com.zalrabex.kids.launcher.adapter.IntWheelAdapter;
import com.zalrabex.kids.launcher.adapter.StringWheelAdapter;
import com.zalrabex.kids.launcher.base.ProgressCallback;
import com.zalrabex.kids.launcher.engine.render.widget.WheelView;
import com.zalrabex.kids.launcher.manager.FontManager;
import com.zalrabex.kids.launcher.utils.LauncherConstants;

import java.util.Calendar;

public class DateSelectorPopup extends PopupWindow{
	/**
	 * Number of past years offered; the year wheel adapter is given curYear - yearRange through
	 * curYear.
	 */
	private int yearRange=15;//日期范围
	private View contentView;
	private Context context;

	public DateSelectorPopup(Activity context, ProgressCallback listener){
		this(context, listener, 15);
	}
	
	public DateSelectorPopup(Activity context, ProgressCallback listener, int yearRange) {
		super(context);
		this.context = context;
		this.yearRange = yearRange;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.activity_help_dialog_date_selector, null);
		contentView.findViewById(R.id.help_dailog_cancel).setOnClickListener(new DateCancelListener(DateSelectorPopup.this));
		contentView.findViewById(R.id.help_dailog_ok).setOnClickListener(new DateOkListener(DateSelectorPopup.this, listener));
		final Calendar calendar = Calendar.getInstance();

		final WheelView month = (WheelView) contentView.findViewById(R.id.help_dailog_month);
		final WheelView year = (WheelView) contentView.findViewById(R.id.help_dailog_year);
		final WheelView day = (WheelView) contentView.findViewById(R.id.help_dailog_day);

	    setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
	    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    setFocusable(true); 
	    setAnimationStyle(R.style.AnimBottom);
	    // Black backdrop with alpha 0xb0, so whatever is behind the popup stays partly visible.
	    setBackgroundDrawable(new ColorDrawable(0xb0000000)); 

		DateWheelChangedListener wheelListener = new DateWheelChangedListener(this, year, month, day);

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so wheel index 0 is January, and the same zero-based index
		// reaches the callback as selectedMonth.
		month.setAdapter(new StringWheelAdapter(context, LauncherConstants.numberLabels, curMonth));
		month.setCurrentItem(curMonth);
		month.addChangingListener(wheelListener);

		// year
		int curYear = calendar.get(Calendar.YEAR);
		year.setAdapter(new IntWheelAdapter(context, curYear - yearRange, curYear, yearRange));
		// Under the formula in updateDayWheel, index yearRange is the current year and index 0 is
		// yearRange years back.
		year.setCurrentItem(yearRange);
		year.addChangingListener(wheelListener);

		// day
		updateDayWheel(year, month, day);
		day.addChangingListener(wheelListener);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH)-1);
		
		FontManager.getInstance(context).applyTypeface(contentView);
	}

	int selectedYear;       // 年
	int selectedMonth;       // 月
	int selectedDay;       // 日

	/**
	 * 根据wheelView设置当前最大的日期数
	 * @param year 年的wheelView
	 * @param month 月的wheelView
	 * @param day 日的wheelView
	 */
	final void updateDayWheel(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Maps the wheel index back to a year: with yearRange 15, index 15 gives the current year
		// and index 12 gives three years earlier.
		selectedYear = calendar.get(Calendar.YEAR) - (yearRange-year.getCurrentItem());
		calendar.set(Calendar.YEAR, selectedYear);
		selectedMonth = month.getCurrentItem();
		calendar.set(Calendar.MONTH, selectedMonth);
		// Days in the chosen month with leap years counted: February gives 29 in a leap year and
		// 28 otherwise.
		int maxDays = new java.util.GregorianCalendar(selectedYear, selectedMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setAdapter(new IntWheelAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH)-1));
		// Keeps the day wheel's current index but clamps it to the new month: index 30 (the 31st)
		// in a 30-day month gives day 30.
		selectedDay = Math.min(maxDays, day.getCurrentItem()+1);
		day.setCurrentItem(selectedDay-1, true);
	}

}
