/*
 * Receives what the chat input sends: either typed text or a file path.
 */
package com.velrivex.common.news.chat.view;

public interface ChatInputListener {
    void onTextSend(String inputText);

    void onFileSend(String path);
}
