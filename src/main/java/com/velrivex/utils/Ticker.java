package com.velrivex.utils;

import android.os.Handler;

/**
 * 计时类。
 */
public class Ticker {
    // 异步线程
    protected Thread thread;
    // 异步任务可以是 BoundedTickRunnable 类型（有限的 tick 次数），也可以是 UnboundedTickRunnable 类型（不限制 tick 次数）
    protected Runnable task;
    // 异步线程与主线程通信的消息处理对象
    protected Handler handler;
    // 每次 Tick 的间隔（毫秒）
    protected int interval;
    // Tick 次数，如果传入负数，则表示不限制次数（直到执行 stop 方法为止）
    protected int count;
    // 回调监听接口
    protected OnTickListener listener;
    // 计时器是否停止计时的标识
    protected volatile boolean stopped;

    /**
     * count >= 0 picks the bounded task, and a negative count picks the unbounded one. It must be
     * constructed on a thread with a Looper because of TickHandler.
     */
    public Ticker(int interval, int count, OnTickListener listener) {
        this.interval = interval;
        this.count = count;
        this.listener = listener;
        initTask();
    }

    protected void initTask() {
        // 如果限定了 tick 次数，那么异步任务使用 BoundedTickRunnable ，否则使用 UnboundedTickRunnable
        if(count >= 0) {
            task = new BoundedTickRunnable(this);
        } else {
            task = new UnboundedTickRunnable(this);
        }
        handler = new TickHandler(this);
    }

    /**
     * Sets the flag, then drops queued ticks. stopped is never cleared, so a stopped Ticker cannot
     * tick again.
     */
    public synchronized void stop() {
        stopped = true;
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    /**
     * 开始计时。
     */
    public void start() {
        // Only the first call starts a thread, and later calls do nothing, even after stop().
        if(thread == null) {
            thread = new Thread(task);
            thread.start();
        }
    }

    /**
     * 回调监听接口。
     */
    public interface OnTickListener {
        void onTick(int count);
    }

}
