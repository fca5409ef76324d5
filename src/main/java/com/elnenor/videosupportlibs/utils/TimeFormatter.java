package com.elnenor.videosupportlibs.utils;

import com.elnenor.videosupportlibs.videoclip.configuration.TimeDurationFormat;

import java.util.Locale;

/**
 * Writes a time in milliseconds for the clip and split strips.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Minutes and seconds, rounded to the nearest second: 65,400 ms gives "01:05".
     */
    public static String format(long timeMs) {
        long seconds = Math.max(0, (timeMs + 500) / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String format(TimeDurationFormat format, long timeMs) {
        if (format == TimeDurationFormat.SecondsStyle) {
            return String.format(Locale.US, "%.1fs", Math.max(0, timeMs) / 1000f);
        }
        return format(timeMs);
    }
}
