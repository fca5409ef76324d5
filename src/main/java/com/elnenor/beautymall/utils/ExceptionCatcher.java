/*
 * Installs one process-wide uncaught-exception handler that logs each uncaught throwable under a
 * static tag and then passes it to the handler installed before it. getInstance lazily creates the
 * single instance, and init must run to install it.
 */
package com.elnenor.beautymall.utils;

import android.app.Application;
import android.util.Log;

/**
 * 调试模式下记录未捕获的异常，再交给原来的处理者
 */
public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {
    private static String tag = "ExceptionCatcher";
    private static ExceptionCatcher instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Application application;

    public static void setTag(String t) {
        tag = t;
    }

    public static synchronized ExceptionCatcher getInstance() {
        if (instance == null) {
            instance = new ExceptionCatcher();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // The identity check stops a second init from saving this object as the previous handler,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(tag, "uncaught exception in " + thread.getName(), e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
