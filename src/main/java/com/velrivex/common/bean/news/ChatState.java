/*
 * Wraps one private int chat_state behind a getter and setter; it reads 0 until set.
 */
package com.velrivex.common.bean.news;

public class ChatState {
    private int chat_state;

    public int getChat_state() {
        return chat_state;
    }

    public void setChat_state(int chat_state) {
        this.chat_state = chat_state;
    }
}
