/*
 * Shared executor for background work. initExecutor has to be called first, since execute and
 * remove do nothing while the executor is null.
 */
package com.elnenor.videotemplatelibs.template.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {

    private static ThreadPoolExecutor executor;

    public static void initExecutor() {
        if (executor == null) {
            // With an unbounded queue the pool never grows past its 3 core threads, so the maximum
            // of 5 is not reached.
            executor = new ThreadPoolExecutor(3, 5, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>());
        }
    }

    public static void remove(Runnable runnable) {
        if (executor != null) {
            executor.remove(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }
}
