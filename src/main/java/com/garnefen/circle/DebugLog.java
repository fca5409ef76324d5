/*
 * Conditional logging helpers: print writes to standard output and warn writes an Android warning
 * log, and both return at once unless the static enabled flag is true. A null message is output as
 * the text "null".
 */
package com.garnefen.circle;

import android.util.Log;

public class DebugLog {
    private static StringBuffer buffer = new StringBuffer();
    private static boolean paused = false;

    public static void print(String message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = "null";
        }
        System.out.println(message);
    }

    private static boolean enabled;

    public static void warn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = "null";
        }
        Log.w(tag, msg);
    }
}
