/*
 * A chat row that also reacts to message clicks and to updates that carry a state and a data
 * value.
 */
package com.velrivex.common.news.chat.view;

import com.taltabex.chat.model.ChatMessage;

public interface ChatItemListener extends ChatItemView {
    void onMessageClick(ChatMessage message);

    void onItemUpdate(ChatMessage message, int state, int data);
}
