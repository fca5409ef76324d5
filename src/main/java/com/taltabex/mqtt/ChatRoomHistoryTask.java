/*
 * Delivers a batch of parsed history messages. Each topic listener with a topic gets the subset
 * whose quote matches that topic, and each claimed message is removed from the pending list shared
 * with the caller. A listener with a null topic gets the whole batch and claims nothing. Whatever
 * remains in pending then goes to the general listeners.
 */
package com.taltabex.mqtt;

import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;

class ChatRoomHistoryTask implements Runnable {
    final MessageReceiver2 receiver;
    final ChatMessage[] messages;
    final ArrayList pending;

    ChatRoomHistoryTask(MessageReceiver2 rx, ChatMessage[] msgs, ArrayList p) {
        receiver = rx;
        messages = msgs;
        pending = p;
    }

    @Override
    public void run() {
        if (receiver.service.topicListeners.size() > 0) {
            for (int j = 0; j < receiver.service.topicListeners.size(); j++) {
                ChatManager.TopicListenerEntry entry = receiver.service.topicListeners.get(j);
                if (entry.topic != null) {
                    ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
                    for (int i = 0; i < messages.length; i++) {
                        ChatMessage msg = messages[i];
                        if (entry.topic.equals(msg.quote)) {
                            list.add(msg);
                            pending.remove(msg);
                        }
                    }
                    if (list.size() > 0) {
                        entry.listener.onMessages(list.toArray(new ChatMessage[list.size()]));
                    }
                } else {
                    entry.listener.onMessages(messages);
                }
            }
        }

        ChatMessage[] msgs;
        if (pending.size() > 0) {
            msgs = messages;
            if (receiver.service.listeners.size() > 0) {
                // If no topic claimed anything, pending still holds the whole batch and the
                // original array is reused. For example, 5 messages with 2 claimed produce a new
                // 3-element array.
                if (pending.size() != messages.length) {
                    msgs = (ChatMessage[]) pending
                            .toArray(new ChatMessage[pending.size()]);
                }
                for (ChatManager.MessageListener l : receiver.service.listeners) {
                    if (l != null) {
                        l.onMessages(msgs);
                    }
                }
            }
        }
    }
}
