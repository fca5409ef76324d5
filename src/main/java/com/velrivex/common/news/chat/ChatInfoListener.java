/*
 * Receives profile updates from MessageChecker and defers applying them by posting a
 * ChatInfoRunnable through the activity's handler instead of touching the activity inside the
 * callback.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.MessageChecker;
import com.taltabex.chat.model.UserProfile;

class ChatInfoListener implements MessageChecker.MessageListener {
    final ChatActivity activity;

    ChatInfoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageChecked(UserProfile info) {
        activity.mHandler.postSafe(new ChatInfoRunnable(this, info));
    }
}
