/*
 * Shows upload progress for an image message on its visible row. from is the current amount and to
 * the total, as posted by MessageSendListener.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import com.velrivex.common.news.chat.module.Size2;
import com.velrivex.common.news.chat.view.ChatItemListener;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.taltabex.chat.model.ChatMessage;

class UploadProgressRunnable implements Runnable {
    final MessageSendListener owner;
    final int from;
    final int to;
    final ChatMessage message;

    UploadProgressRunnable(MessageSendListener owner, int from, int to, ChatMessage message) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.message = message;
    }

    @Override
    public void run() {
        int count = owner.activity.chatView.listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = owner.activity.chatView.listView.getChildAt(i);
            if (child instanceof ChatItemListener) {
                // The progress pair is stored in messageMap under historyTime once a visible row
                // implementing ChatItemListener is found, with width holding the current amount
                // and height the total; it is written again for each such row scanned.
                Size2 size2 = new Size2();
                size2.width = from;
                size2.height = to;
                owner.activity.messageMap.put(message.historyTime, size2);
                ChatMessage childMessage = ((ChatItemView) child).getItemInfo();
                // Only image messages update a row, and the scan stops at the first row with the
                // same historyTime.
                if (message.text.equals("image") && message.historyTime == childMessage.historyTime) {
                    if (child instanceof ChatItemListener) {
                        ((ChatItemListener) child).onItemUpdate(message, from, to);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
