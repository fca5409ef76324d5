package cn.garmevio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A time in milliseconds as chat lists show it: the hour today, else the date. */
public class DateFormatUtil
{
	public static String format(long timeMs)
	{
		Calendar now = Calendar.getInstance();
		Calendar t = Calendar.getInstance();
		t.setTimeInMillis(timeMs);
		String pattern;
		if(now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) pattern = "yyyy-MM-dd HH:mm";
		else if(now.get(Calendar.DAY_OF_YEAR) != t.get(Calendar.DAY_OF_YEAR)) pattern = "MM-dd HH:mm";
		else pattern = "HH:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
	}
}
