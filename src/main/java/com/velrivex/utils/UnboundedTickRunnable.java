package com.velrivex.utils;

import android.os.Message;

/**
 * 无限制次数的 Tick 任务。
 */
class UnboundedTickRunnable implements Runnable {
    // 持有外部 Ticker 对象的引用
    final Ticker ticker;

    // 构造方法
    UnboundedTickRunnable(Ticker ticker) {
        this.ticker = ticker;
    }

    /**
     * Has no exit except stop. Ticks are numbered from 1, and the int counter wraps negative after
     * Integer.MAX_VALUE ticks.
     */
    @Override
    public void run() {
        // 声明一个 tick 次数记录，从第一次（第一次 tick 的次数为 1）开始
        int i = 0;
        // 无限循环
        for(;;) {
            i ++;
            // 让线程暂停指定的毫秒数
            try {
                Thread.sleep(ticker.interval);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // 如果 Ticker 已经停了，那么终止循环
            if(ticker.isStopped()) {
                // stopped is only checked after each sleep, so the thread can outlive stop() by up
                // to one interval.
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
