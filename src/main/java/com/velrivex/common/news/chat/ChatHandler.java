/*
 * Forwards volume levels, sent as message code 1 with the level in arg1, to the record view while
 * no record reset is pending.
 */
package com.velrivex.common.news.chat;

import android.os.Message;

import com.velrivex.common.news.chat.module.WeakHandler;

class ChatHandler extends WeakHandler {
    final ChatActivity activity;

    ChatHandler(ChatActivity activity, Object callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && !this.activity.needRecordReset && this.activity.recordView != null) {
            int volume = msg.arg1;
            // Only levels 3 to 10 are shown; for example 2 and 11 are dropped and 5 is passed on.
            if (volume > 2 && volume <= 10) {
                this.activity.recordView.updateVolume(true, msg.arg1);
            }
        }
    }
}
