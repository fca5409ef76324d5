package com.velrivex.utils;

import android.os.Message;

/**
 * 有限定次数的 Tick 任务。
 */
class BoundedTickRunnable implements Runnable {
    // 持有外部 Ticker 对象的引用
    final Ticker ticker;

    // 构造方法
    BoundedTickRunnable(Ticker ticker) {
        this.ticker = ticker;
    }

    /**
     * Sleeps before each tick, so the first tick comes one interval after start. Sends ticks
     * 1..count, and count 0 sends none. A stop during a sleep takes effect when the thread wakes.
     */
    @Override
    public void run() {
        // 从第一次（第一次 tick 的次数为 1）开始循环
        for (int i = 1; i <= ticker.count; i++) {
            // 让线程暂停指定的毫秒数
            try {
                // An interrupted sleep is only logged, and the tick for this round is still sent.
                Thread.sleep(ticker.interval);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 如果 Ticker 已经停了，那么终止循环
            if(ticker.isStopped()) {
                break;
            }

            // 获取到一个空消息对象
            Message msg = ticker.handler.obtainMessage();
            // 设置 tick 的次数
            msg.arg1 = i;
            // tick 消息的标识 0x1111
            msg.what = 0x1111;
            // 发送消息对象给 handler 对象去处理
            ticker.handler.sendMessage(msg);
        }
    }
}
