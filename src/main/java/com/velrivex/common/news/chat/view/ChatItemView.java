/*
 * Contract that each chat row meets so ChatMessageAdapter can bind it: time visibility, message,
 * avatar and send state. Every row also acts as a click listener.
 */
package com.velrivex.common.news.chat.view;

import android.graphics.Bitmap;
import android.view.View;

import com.velrivex.common.news.chat.module.MessageState;
import com.taltabex.chat.model.ChatMessage;

public interface ChatItemView extends View.OnClickListener {
    void setTimeVisible(boolean selected);

    ChatMessage getItemInfo();

    void setIcon(Bitmap icon);

    void setMessageState(MessageState state);

    void setMqttChatMsg(ChatMessage msg);
}
