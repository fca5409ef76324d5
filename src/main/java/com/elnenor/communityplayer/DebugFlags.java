package com.elnenor.communityplayer;

/**
 * Holds process-wide static switches that any class can read or change, with no locking. Logging
 * starts on, while debug and verbose start off.
 */
public class DebugFlags {
    /**
     * Public mutable counters with no accessors; any code can write them directly.
     */
    public static int level = 1;
    public static int count = 0;
    public static int index = 0;

    private static boolean logEnabled = true;
    private static boolean debugEnabled = false;
    private static boolean verboseEnabled = false;

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        DebugFlags.logEnabled = logEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        DebugFlags.debugEnabled = debugEnabled;
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        DebugFlags.verboseEnabled = verboseEnabled;
    }
}
