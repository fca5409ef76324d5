/*
 * Path resolver for MessageLoader that returns the given path unchanged, ignoring the key and
 * never using the download progress listener.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.MessageLoader;
import com.taltabex.mqtt.ChatManager;

class TextFilterCallback implements MessageLoader.PathResolver {
    final ChatActivity activity;

    TextFilterCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public String resolve(String key, String path, ChatManager.DownloadProgressListener listener) {
        return path;
    }
}
