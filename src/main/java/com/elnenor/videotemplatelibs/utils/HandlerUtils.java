/*
 * Keeps one Handler on the main looper so work can be posted to the main thread from any thread.
 */
package com.elnenor.videotemplatelibs.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    private static volatile Handler mainHandler;

    public static void initHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());//确保在主线程使用
        }
    }

    public static void postToMainThread(Runnable runnable) {
        // Before initHandler is called, the runnable is dropped silently.
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }
}
