/*
 * Turns raw MQTT payloads into ChatMessage objects, filters them, and hands them to the main
 * thread for dispatch. For a single message, onMessage passes the raw line to client.sendRawLine
 * and keeps track of login ids and per-conversation sequence numbers. It then drops blocked,
 * self-sent group and foreign-owner messages, stores content types with ChatDatabase, and posts a
 * MessageDispatchTask. onBatch filters and de-duplicates history, reports the highest sequence per
 * conversation through notifyDeleteMessage, and posts a HistoryDispatchTask.
 */
package com.taltabex.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MessageReceiver implements MqttConnection.MessageListener {
    final ChatManager client;

    MessageReceiver(ChatManager chat) {
        client = chat;
    }

    @Override
    public void onMessage(byte[] payload) {
        // Decodes with the platform default charset.
        String imLine = new String(payload);
        client.sendRawLine(imLine);
        try {
            ChatMessage message = ChatManager.parseMessage(imLine);
            if (message == null) {
                return;
            }

            if (message.text.equals("force_offline")) {
                return;
            }

            if ("login".equals(message.text)) {
                // client.authJson must parse as JSON. Otherwise the JSONException is caught below
                // and the login is neither recorded nor dispatched.
                JSONObject authInfo = new JSONObject(client.authJson);
                // 同一 access_key 在另一个客户端登录
                if (client.mqttClient != null
                        && !message.kind.equals(client.mqttClient.getClientId())
                        && authInfo.has("access_key")
                        && !TextUtils.isEmpty(authInfo.getString("access_key"))
                        && !TextUtils.isEmpty(message.location)
                        && message.location.equals(authInfo.getString("access_key"))) {
                    // Both the single listener and every general listener are told to sync. Then
                    // the manager reconnects, and this login is not dispatched.
                    if (client.messageListener != null) {
                        client.messageListener.onSync();
                    }
                    if (client.listeners.size() > 0) {
                        for (ChatManager.MessageListener l : client.listeners) {
                            if (l != null) {
                                l.onSync();
                            }
                        }
                    }
                    client.reconnectAsync();
                    return;
                }
                // Other logins record their location in pendingMsgIds once, without duplicates; a
                // later logout with the same location removes it.
                if (!TextUtils.isEmpty(message.location)
                        && !client.pendingMsgIds.contains(message.location)) {
                    client.pendingMsgIds.add(message.location);
                }
            }

            if ("logout".equals(message.text)
                    && !TextUtils.isEmpty(message.location)
                    && client.pendingMsgIds.contains(message.location)) {
                client.pendingMsgIds.remove(message.location);
            }

            if (!message.text.equals("chatroom_state")
                    && !message.text.equals("chatroom_action")
                    && !message.text.equals("login")
                    && !message.text.equals("logout")) {
                // The key joins state and owner. For example, state group and owner u1 give
                // group/u1, which is tracked with this packetTime. Room events, login and logout
                // never advance it.
                client.trackPeerSeq(message.state + "/" + message.owner, message.packetTime);
            }

            if (client.blockedUsers != null) {
                for (String id : client.blockedUsers) {
                    // A message is dropped before storage and dispatch as soon as its quote equals
                    // any non-empty blocked id.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(message.quote)) {
                        if (id.equals(message.quote)) {
                            return;
                        }
                    }
                }
            }

            if ("group".equals(message.state)
                    && message.quote.equals(ChatManager.userId)) {
                return;
            }

            // An empty owner passes. Any other owner must equal the current user, or the message
            // is dropped.
            if (!TextUtils.isEmpty(message.owner)
                    && !message.owner.equals(ChatManager.userId)) {
                return;
            }

            if (message.text.equals("tips")
                    || message.text.equals("text")
                    || message.text.equals("image")
                    || message.text.equals("sound")
                    || message.text.equals("file")) {
                message.retryCount = 0;
                if (message.text.equals("sound")) {
                    message.fileSize = 0;
                }

                message.guid = message.quote;
                // A message is saved only when both sendStatus and title are empty. Client
                // messages are keyed by quote and group messages by owner. Other states are not
                // saved but are still dispatched.
                if (TextUtils.isEmpty(message.sendStatus)
                        && TextUtils.isEmpty(message.title)) {
                    if ("client".equals(message.state)) {
                        message.guid = message.quote;
                        ChatDatabase.saveMessage(message, ChatManager.storagePath,
                                message.guid);
                    } else if ("group".equals(message.state)) {
                        message.guid = message.owner;
                        ChatDatabase.saveMessage(message, ChatManager.storagePath,
                                message.owner);
                    }
                }
            }

            // Listener callbacks run on the main thread, after the database save above has
            // finished.
            new Handler(Looper.getMainLooper()).post(new MessageDispatchTask(this, message));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBatch(long hp, byte[][] payload) {
        if (payload == null) {
            return;
        }

        Log.v("mqtttag", "onReceiveHistoryMsg");
        // Holds the highest packetTime per state/owner key within this batch. For example, times
        // 5, 9 and 7 for group/u1 end at 9.
        HashMap<String, Long> curSeqMap = new HashMap<String, Long>();
        ArrayList<ChatMessage> pending = new ArrayList<ChatMessage>();
        ChatMessage[] messages = null;
        boolean dispatch = true;

        nextMessage:
        for (int k = 0; k < payload.length; k++) {
            ChatMessage message = ChatManager.parseMessage(new String(payload[k]));
            if (message != null) {
                // Foreign-owner messages are skipped before their sequence is recorded. Self-sent
                // group messages and blocked senders still advance it, because they are skipped
                // only afterwards.
                if (TextUtils.isEmpty(message.owner) || message.owner.equals(ChatManager.userId)) {
                    String seqKey = message.state + "/" + message.owner;
                    long curSeq = 0;
                    if (curSeqMap.get(seqKey) != null) {
                        curSeq = curSeqMap.get(seqKey);
                    }
                    if (message.packetTime > curSeq) {
                        curSeqMap.put(seqKey, message.packetTime);
                    }

                    if ("group".equals(message.state)
                            && message.quote.equals(ChatManager.userId)) {
                        continue;
                    }

                    if (client.blockedUsers != null) {
                        for (String id : client.blockedUsers) {
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(message.quote)) {
                                if (id.equals(message.quote)) {
                                    continue nextMessage;
                                }
                            }
                        }
                    }

                    // 跳过重复的消息
                    boolean add = true;
                    // Duplicates are matched on name against the messages already kept, so the
                    // first occurrence wins.
                    for (ChatMessage msg : pending) {
                        if (msg.name.equals(message.name)) {
                            add = false;
                            break;
                        }
                    }
                    if (!add) {
                        continue;
                    }

                    message.retryCount = 0;
                    if (message.text.equals("sound")) {
                        message.fileSize = 0;
                    }

                    message.guid = message.quote;
                    pending.add(message);
                }
            }
        }

        if (pending.size() == 0) {
            return;
        }

        // The first kept message alone decides storage: if its sendStatus or title is set, none of
        // the batch is saved, though all of it is still dispatched.
        if (pending.get(0) != null) {
            if (!TextUtils.isEmpty(pending.get(0).sendStatus)
                    || !TextUtils.isEmpty(pending.get(0).title)) {
               dispatch = false;
            }
        }

        messages = pending.toArray(new ChatMessage[pending.size()]);
        for (Map.Entry<String, Long> entry : curSeqMap.entrySet()) {
            // Each conversation's highest sequence is passed as a decimal string. This runs
            // whenever at least one message was kept, whether or not anything is stored.
            client.notifyDeleteMessage(entry.getKey(), "" + entry.getValue());
        }

        if (dispatch) {
            for (ChatMessage message : messages) {
                // Client messages quoted by the current user are not stored, but they stay in the
                // dispatched batch.
                if ("client".equals(message.state)
                        && message.quote.equals(ChatManager.userId)) {
                    continue;
                }
                if (message.text.equals("tips")
                        || message.text.equals("text")
                        || message.text.equals("image")
                        || message.text.equals("sound")
                        || message.text.equals("file"))
                {
                    if ("client".equals(message.state)) {
                        message.guid = message.quote;
                        ChatDatabase.saveMessage(message, ChatManager.storagePath,
                                message.guid);
                    } else if ("group".equals(message.state)) {
                        message.guid = message.owner;
                        ChatDatabase.saveMessage(message, ChatManager.storagePath,
                                message.owner);
                    }
                }
            }
        }

        // The task receives this same pending list and removes topic-claimed messages from it.
        new Handler(Looper.getMainLooper()).post(new HistoryDispatchTask(this, messages, pending));
    }
}
