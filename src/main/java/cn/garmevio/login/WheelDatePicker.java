package cn.garmevio.login;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The birthday's wheels: year, month and day, each item a number with its suffix. The years run
 * from 1900 to this year, and no day after today can be picked; a turned wheel fits the others to
 * it (YearChangeListener, MonthChangeListener, DayChangeListener) and tells the listener.
 */
public class WheelDatePicker extends LinearLayout
{
	public interface OnDateChangedListener
	{
		void onDateChanged(int year, int month, int day);
	}

	/** The date that the user settled on. */
	public interface OnDatePickedListener
	{
		void onDatePicked(int year, int month, int day);
	}

	static final int FIRST_YEAR = 1900;

	final PickerCtrl yearWheel;
	final PickerCtrl monthWheel;
	final PickerCtrl dayWheel;
	final List<String> yearItems = new ArrayList<>();
	final List<String> monthItems = new ArrayList<>();
	final List<String> dayItems = new ArrayList<>();
	int year;
	int month;
	int day;
	OnDateChangedListener listener;

	public WheelDatePicker(Context context)
	{
		super(context);
		yearWheel = addWheel(new YearChangeListener(this));
		monthWheel = addWheel(new MonthChangeListener(this));
		dayWheel = addWheel(new DayChangeListener(this));
		Calendar today = Calendar.getInstance();
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
	}

	private PickerCtrl addWheel(PickerCtrl.OnItemSelectedListener l)
	{
		PickerCtrl wheel = new PickerCtrl(getContext());
		wheel.setOnItemSelectedListener(l);
		addView(wheel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public void setOnDateChangedListener(OnDateChangedListener listener)
	{
		this.listener = listener;
	}

	/** Shows the date, fitted to the dates that can be picked. */
	public void setDate(int year, int month, int day)
	{
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		yearItems.clear();
		for(int y = FIRST_YEAR; y <= thisYear; y++)
		{
			yearItems.add(y + suffix(R.string.userinfo_picker_year));
		}
		this.year = Math.max(FIRST_YEAR, Math.min(thisYear, year));
		yearWheel.setItems(yearItems, this.year - FIRST_YEAR);
		updateForYear(this.year);
		this.month = Math.max(1, Math.min(monthItems.size(), month));
		monthWheel.setItems(monthItems, this.month - 1);
		updateForDate(this.year, this.month);
		this.day = Math.max(1, Math.min(dayItems.size(), day));
		dayWheel.setItems(dayItems, this.day - 1);
	}

	/** The months of the year: up to this month in this year. */
	void updateForYear(int year)
	{
		Calendar today = Calendar.getInstance();
		int last = year == today.get(Calendar.YEAR) ? today.get(Calendar.MONTH) + 1 : 12;
		monthItems.clear();
		for(int m = 1; m <= last; m++)
		{
			monthItems.add(m + suffix(R.string.userinfo_picker_month));
		}
	}

	/** The days of the month: up to today in this month. */
	void updateForDate(int year, int month)
	{
		Calendar cal = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1)
		{
			last = today.get(Calendar.DAY_OF_MONTH);
		}
		dayItems.clear();
		for(int d = 1; d <= last; d++)
		{
			dayItems.add(d + suffix(R.string.userinfo_picker_day));
		}
	}

	private String suffix(int res)
	{
		return getContext().getResources().getString(res);
	}
}
