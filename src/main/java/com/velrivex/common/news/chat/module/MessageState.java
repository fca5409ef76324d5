/*
 * States a chat item view is set to through setMessageState.
 */
package com.velrivex.common.news.chat.module;

public enum MessageState {
    NORMAL,
    SEND_FAIL,
    LOAD_FAIL,
    SENDING,
    LOADING
}
