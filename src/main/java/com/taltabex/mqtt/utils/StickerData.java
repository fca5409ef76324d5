/*
 * Tells whether an app has a process in the foreground. It scans the running app processes
 * reported by ActivityManager for one at IMPORTANCE_FOREGROUND whose package list contains the
 * given name.
 */
package com.taltabex.mqtt.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Helpers of the chat's notices.
 */
public class StickerData {

    /** True when the app of packageName has a process in the foreground. */
    public static boolean isAppForeground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
