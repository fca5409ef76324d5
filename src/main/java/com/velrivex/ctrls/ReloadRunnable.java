package com.velrivex.ctrls;

/**
 * Hands the chat state that DelayedPostTask fetched to the controller's callback, on the
 * controller's handler.
 */
class ReloadRunnable implements Runnable {
    final DelayedPostTask owner;
    final int chatState;

    ReloadRunnable(DelayedPostTask owner, int chatState) {
        this.owner = owner;
        this.chatState = chatState;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null) {
            owner.owner.callback.onChatState(chatState);
        }
    }
}
