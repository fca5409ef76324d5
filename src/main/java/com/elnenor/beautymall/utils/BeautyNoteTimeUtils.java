/*
 * Turns an epoch-millisecond timestamp into a relative label by comparing it with the current
 * clock: under a minute gives the just-now text, then whole minutes, hours or days with their
 * suffix, and a week or more falls back to a month-day date from formatTime.
 */
package com.elnenor.beautymall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BeautyNoteTimeUtils {
    public static final long MILLIS = 1000;
    public static final long SECONDS_OF_MINUTE = 60;
    public static final long MINUTES_OF_HOUR = 60;
    public static final long HOURS_OF_DAY = 24;
    public static final long DAYS_OF_WEEK = 7;
    private static String formatTime(long paramLong) {
        return new SimpleDateFormat("MM-dd").format(new Date(paramLong));
    }
    public static String formateTime(long paramLong) {
        String str = "刚刚";
        long time = paramLong;
        // From here paramLong holds elapsed milliseconds and time keeps the original timestamp for
        // the date fallback; a future timestamp gives a negative difference and lands in the
        // just-now branch.
        paramLong = System.currentTimeMillis() - paramLong;
        if (paramLong < MILLIS * SECONDS_OF_MINUTE) {
            str = "刚刚";
        } else if (paramLong < MILLIS * SECONDS_OF_MINUTE * MINUTES_OF_HOUR) {
            str = (int) (paramLong / MILLIS / SECONDS_OF_MINUTE) + "分钟前";
        } else if (paramLong < MILLIS * SECONDS_OF_MINUTE * MINUTES_OF_HOUR * HOURS_OF_DAY) {
            // Example: 12,000,000 ms elapsed (3 h 20 min) divides to 3.33 and truncates to 3
            // hours.
            str = (int) (paramLong / MILLIS / SECONDS_OF_MINUTE / MINUTES_OF_HOUR) + "小时前";
        } else if (paramLong < MILLIS * SECONDS_OF_MINUTE * MINUTES_OF_HOUR * HOURS_OF_DAY * DAYS_OF_WEEK) {
            str = (int) (paramLong / MILLIS / SECONDS_OF_MINUTE / MINUTES_OF_HOUR / HOURS_OF_DAY) + "天前";
        } else {
            str = formatTime(time);
        }
        return str;
    }
}
