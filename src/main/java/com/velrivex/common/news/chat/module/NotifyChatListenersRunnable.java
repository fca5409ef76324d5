/*
 * Passes the checked message to every listener registered on MessageChecker, on whatever thread
 * runs it. The static list is read when run executes, not when the runnable is built.
 */
package com.velrivex.common.news.chat.module;

class NotifyChatListenersRunnable implements Runnable {
    final MessageChecker.MessageExistsTask listener;
    final boolean notify;
    NotifyChatListenersRunnable(MessageChecker.MessageExistsTask listener, boolean notify) {
        this.listener = listener;
        this.notify = notify;
    }

    @Override
    public void run() {
        // With no listeners, or with notify false, run does nothing.
        if(MessageChecker.listeners != null && MessageChecker.listeners.size() > 0) {
            if(notify) {
                for(MessageChecker.MessageListener receiver : MessageChecker.listeners) {
                    receiver.onMessageChecked(listener.message);
                }
            }
        }
    }
}
