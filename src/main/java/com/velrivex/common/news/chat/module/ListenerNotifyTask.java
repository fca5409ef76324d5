/*
 * Posted to the main looper by FileExistsTask. It tells each registered MessageChecker listener
 * about the checked profile, and only when the sync succeeded.
 */
package com.velrivex.common.news.chat.module;

import java.util.Iterator;

class ListenerNotifyTask implements Runnable {
    final boolean success;
    final MessageChecker.FileExistsTask checkTask;

    ListenerNotifyTask(MessageChecker.FileExistsTask checkTask, boolean success) {
        this.checkTask = checkTask;
        this.success = success;
    }

    public void run() {
        if (MessageChecker.listeners != null && MessageChecker.listeners.size() > 0 && success) {
            // Iterates the live list, so a listener must not add or remove listeners inside
            // onMessageChecked.
            for (Iterator iterator = MessageChecker.listeners.iterator(); iterator.hasNext(); ) {
                MessageChecker.MessageListener ls = (MessageChecker.MessageListener) iterator.next();
                ls.onMessageChecked(this.checkTask.message);
            }
        }
    }
}
