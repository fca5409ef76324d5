package com.velrivex.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Tick 线程内部使用的消息处理对象。
 */
class TickHandler extends Handler {

    final Ticker ticker;

    /**
     * super() binds to the looper of the constructing thread, so onTick runs on that thread.
     */
    TickHandler(Ticker ticker) {
        super();
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        // 如果异步线程传来的是 0x1111 的 tick 消息，
        // 并且没有停止计时，那么通过回调监听接口回传对应的 tick 次数
        if (msg.what == 0x1111 && !ticker.stopped) {
            // stopped is checked again here, because a tick can be queued before stop() clears the
            // queue.
            ticker.listener.onTick(msg.arg1);
        }
    }
}
