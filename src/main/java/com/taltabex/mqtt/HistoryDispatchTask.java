/*
 * Runs a batch of history messages through the chat manager's listeners after MessageReceiver
 * posts it to the main looper. Topic listeners with a topic receive only messages whose quote
 * equals that topic, and each claimed message is removed from the shared pending list. A listener
 * with a null topic receives the full batch without claiming anything. The leftovers go to the
 * general listeners and to the single message listener.
 */
package com.taltabex.mqtt;

import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;

class HistoryDispatchTask implements Runnable {
    final MessageReceiver receiver;
    final ChatMessage[] messages;
    final ArrayList pending;

    HistoryDispatchTask(MessageReceiver rx, ChatMessage[] msgs, ArrayList p) {
        receiver = rx;
        messages = msgs;
        pending = p;
    }

    @Override
    public void run() {
        if (receiver.client.topicListeners.size() > 0) {
            for (int j = 0; j < receiver.client.topicListeners.size(); j++) {
                ChatManager.TopicListenerEntry entry = receiver.client.topicListeners.get(j);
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
                    // Because nothing is removed from pending here, a null-topic listener does not
                    // stop these messages from also reaching the general listeners.
                    entry.listener.onMessages(messages);
                }
            }
        }

        // 剩下未被会话监听器接收的消息交给全局监听器
        ChatMessage[] msgs;
        if (pending.size() > 0) {
            msgs = messages;
            if (receiver.client.listeners.size() > 0) {
                // When some messages were claimed, only the unclaimed ones are sent. For example,
                // 4 messages with 1 claimed produce a 3-element array.
                if (pending.size() != messages.length) {
                    msgs = (ChatMessage[]) pending
                            .toArray(new ChatMessage[pending.size()]);
                }
                for (ChatManager.MessageListener l : receiver.client.listeners) {
                    if (l != null) {
                        l.onMessages(msgs);
                    }
                }
            }
            // This listener gets the same msgs array. When there are no general listeners, msgs
            // stays the full batch even if topics claimed some messages.
            if (receiver.client.messageListener != null) {
                receiver.client.messageListener.onMessages(msgs);
            }
        }
    }
}
