/*
 * Dispatches one live message that MessageReceiver posts to the main looper. There are three
 * routes. Room state and action events go only to topic listeners matched on icon. Login and
 * logout notices go only to the general listeners. Everything else is offered to topic listeners,
 * matched on owner for group and chatroom messages and on quote otherwise. It reaches the general
 * listeners and the single message listener only when no topic listener accepted it.
 */
package com.taltabex.mqtt;

import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;

/**
 * 派发任务
 */
class MessageDispatchTask implements Runnable {

    final MessageReceiver receiver;
    final ChatMessage message;

    MessageDispatchTask(MessageReceiver rx, ChatMessage msg) {
        receiver = rx;
        message = msg;
    }

    @Override
    public void run() {
        if ("chatroom_state".equals(message.text)
                || "chatroom_action".equals(message.text)) {
            for (ChatManager.TopicListenerEntry entry : receiver.client.topicListeners) {
                if (TextUtils.isEmpty(entry.topic) || entry.topic.equals(message.icon)) {
                    entry.listener.onMessage(message);
                }
            }
            return;
        }

        // Login and logout skip topic matching and never reach the single message listener; only
        // entries in the general list are told.
        if ("login".equals(message.text)
                || "logout".equals(message.text)) {
            if (receiver.client.listeners.size() > 0) {
                for (ChatManager.MessageListener l : receiver.client.listeners) {
                    if (l != null) {
                        l.onMessage(message);
                    }
                }
            }
            return;
        }

        boolean dispatch = true;
        if (receiver.client.topicListeners.size() > 0
                && message.name != null
                && message.name.length() > 0) {
            for (int j = 0; j < receiver.client.topicListeners.size(); j++) {
                ChatManager.TopicListenerEntry entry = receiver.client.topicListeners.get(j);
                // An empty topic matches every message. While such a listener is registered, the
                // general listeners never see ordinary messages that have a non-empty name.
                if ("group".equals(message.state)
                        || "chatroom".equals(message.state)) {
                    if (TextUtils.isEmpty(entry.topic)
                            || entry.topic.equals(message.owner)) {
                        entry.listener.onMessage(message);
                        dispatch = false;
                    }
                } else {
                    if (TextUtils.isEmpty(entry.topic)
                            || entry.topic.equals(message.quote)) {
                        entry.listener.onMessage(message);
                        dispatch = false;
                    }
                }
            }
        }

        // 没有会话监听器接收时交给全局监听器
        if (dispatch) {
            // An empty general list is not an error; the single listener below is still tried.
            if (receiver.client.listeners.size() > 0) {
                for (ChatManager.MessageListener l : receiver.client.listeners) {
                    if (l != null) {
                        l.onMessage(message);
                    }
                }
            }
            if (receiver.client.messageListener != null) {
                receiver.client.messageListener.onMessage(message);
            }
        }
    }
}
