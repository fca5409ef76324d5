package com.elnenor.videotemplatelibs.template.utils;

import android.content.Context;

/**
 * A job of a filter's TaskQueue: prepare starts runTask (the loading) on the pool's thread; run,
 * on the GL thread, starts it when nobody did and, once it has ended, hands the result on
 * (deliverResult), after which the task is finished.
 */
public abstract class GlTask {

    private final Context context;
    private volatile boolean started;
    private volatile boolean loaded;
    private volatile boolean finished;
    private volatile boolean released;

    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            try {
                if (!released) {
                    runTask();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            loaded = true;
        }
    };

    public GlTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void prepare() {
        if (started) {
            return;
        }
        started = true;
        ThreadPoolHelper.initExecutor();
        ThreadPoolHelper.execute(load);
    }

    public void run() {
        if (!started) {
            prepare();
        }
        if (loaded && !finished) {
            if (!released) {
                deliverResult();
            }
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void onFinished() {
    }

    public void onCancelled() {
    }

    public void release() {
        released = true;
        ThreadPoolHelper.remove(load);
    }

    public abstract void runTask();

    public abstract void deliverResult();
}
