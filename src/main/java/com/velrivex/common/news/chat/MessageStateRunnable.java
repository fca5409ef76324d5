/*
 * Applies a finished send result to the chat: it stores the new status and, if the message's row
 * is among the list's current children, switches that row between failed and normal state. Rows
 * are matched by historyTime, and only the first match is updated.
 */
package com.velrivex.common.news.chat;

import android.view.View;

import com.velrivex.common.news.chat.module.MessageState;
import com.velrivex.common.news.chat.view.ChatItemListener;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.taltabex.chat.model.ChatMessage;

class MessageStateRunnable implements Runnable {
    final MessageSendListener owner;
    final ChatMessage message;
    final boolean success;

    MessageStateRunnable(MessageSendListener owner, ChatMessage message, boolean success) {
        this.owner = owner;
        this.message = message;
        this.success = success;
    }

    @Override
    public void run() {
        // Status 0 marks a failure and 1 a success. The stored status is always updated; the row
        // is updated only when it is currently on screen.
        owner.activity.updateMessageStatus(message.historyTime, success ? 1 : 0);
        // Only children currently attached to the list are searched.
        int count = owner.activity.chatView.listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = owner.activity.chatView.listView.getChildAt(i);
            if (child instanceof ChatItemView) {
                ChatItemView itemView = (ChatItemView) child;
                if (itemView.getItemInfo() != null && message.historyTime == itemView.getItemInfo().historyTime) {
                    // The row's state follows the send result.
                    if (!success) {
                        itemView.setMessageState(MessageState.SEND_FAIL);
                    } else {
                        itemView.setMessageState(MessageState.NORMAL);
                    }
                    // A successfully sent image row that implements ChatItemListener also gets
                    // onMessageClick with the message; either way the search stops at the first
                    // matching row.
                    if ((itemView instanceof ChatItemListener) && message.text.equals("image") && success) {
                        ((ChatItemListener) child).onMessageClick(message);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
