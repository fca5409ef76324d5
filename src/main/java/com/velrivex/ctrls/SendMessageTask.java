/*
 * Posts a what-2 message to the emoji page's handler with arg1 set to the page after position
 * (position 1 sends 2). The message comes from that handler, so sendToTarget delivers it there.
 */
package com.velrivex.ctrls;

import android.os.Message;

class SendMessageTask implements Runnable
{
    /** 页面切换监听器，用于获取 handler 引用 */
    final EmojiPage.PageChangeListener target;
    /** 页面位置 */
    final int position;

    SendMessageTask(EmojiPage.PageChangeListener target, int targetPosition)
    {
        this.target = target;
        this.position = targetPosition;
    }

    @Override
    public void run()
    {
        Message msg = target.emojiPage.handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = position + 1;
        msg.sendToTarget();
    }
}
