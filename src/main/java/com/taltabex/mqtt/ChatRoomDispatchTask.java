/*
 * Delivers one parsed message to the listeners held by the receiver's service. Chat-room state and
 * action events go only to topic listeners. Other messages are offered to topic listeners first
 * and reach the general listeners only when no topic listener took them.
 */
package com.taltabex.mqtt;

import android.text.TextUtils;

import com.taltabex.chat.model.ChatMessage;

class ChatRoomDispatchTask implements Runnable {
    final MessageReceiver2 receiver;
    final ChatMessage message;

    ChatRoomDispatchTask(MessageReceiver2 rx, ChatMessage msg) {
        receiver = rx;
        message = msg;
    }

    @Override
    public void run() {
        // Room state and action events stop here. A topic listener with an empty topic receives
        // every one of them; other topic listeners receive only those whose icon equals their
        // topic.
        if ("chatroom_state".equals(message.text)
                || "chatroom_action".equals(message.text)) {
            for (ChatManager.TopicListenerEntry entry : receiver.service.topicListeners) {
                if (TextUtils.isEmpty(entry.topic) || entry.topic.equals(message.icon)) {
                    entry.listener.onMessage(message);
                }
            }
            return;
        }

        // Stays true unless a topic listener accepts the message. A message with a null or empty
        // name skips topic matching, so it always goes to the general listeners.
        boolean dispatch = true;
        if (receiver.service.topicListeners.size() > 0
                && message.name != null
                && message.name.length() > 0) {
            for (int j = 0; j < receiver.service.topicListeners.size(); j++) {
                ChatManager.TopicListenerEntry entry = receiver.service.topicListeners.get(j);
                // Group and chatroom messages are matched on owner; all other states are matched
                // on quote.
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

        if (dispatch) {
            if (receiver.service.listeners.size() > 0) {
                for (ChatManager.MessageListener l : receiver.service.listeners) {
                    if (l != null) {
                        l.onMessage(message);
                    }
                }
            }
        }

    }
}
