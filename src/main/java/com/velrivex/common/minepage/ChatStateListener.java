/*
 * Stores each chat state reported by SayHelloController in the TA page's mineInfo, which must be
 * non-null when the callback fires.
 */
package com.velrivex.common.minepage;

/**
 * TA页 - 聊天状态回调
 */
class ChatStateListener implements com.velrivex.ctrls.SayHelloController.ChatStateCallback {
    private final TaActivity activity;

    ChatStateListener(TaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatState(int chatState) {
        activity.mineInfo.chat_state = chatState;
    }
}
