/*
 * Processes a batch of chat messages that MessageListener.onMessages posts to the main thread.
 * Custom messages whose yearTime is "red_dot" mark a badge sync and are then dispatched on
 * quoteText. For "10", a group action in the JSON content becomes a local tips message in that
 * group's conversation. For "1", the stored system-message status in UserPrefs is refreshed. Text,
 * image, sound and file messages mark that a notification should be recorded. Both flags are acted
 * on only after the loop, so a batch causes at most one startSync call and one recordMessage call.
 */
package com.velrivex.common.notice;

import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.bean.news.NotDbMsgStatus;
import com.velrivex.utils.JsonWrapper;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryMessageTask implements Runnable {
    /**
     * Used only to reach owner's Context, for the current user id, UserPrefs and the sync call.
     */
    final MessageListener listener;
    /**
     * Each element, its text and, for custom messages, its yearTime are dereferenced directly, so
     * none of them may be null.
     */
    final ChatMessage[] messages;

    HistoryMessageTask(MessageListener listener, ChatMessage[] messages) {
        this.listener = listener;
        this.messages = messages;
    }

    @Override
    public void run() {
        // Set by any red_dot message in the batch; three red_dot messages still lead to a single
        // startSync call after the loop.
        boolean shouldSync = false;
        // Set by any message of a plain content type; like shouldSync it is acted on once per
        // batch.
        boolean notify = false;
        for (ChatMessage msg : messages) {
            Log.d("notifytag","在线历史type："+msg.text+" msg_id："+msg.name);
            // text holds the message type; only "custom" messages are inspected further, and any
            // other custom subtype than red_dot is ignored.
            if (msg.text.equals("custom")) {
                if (msg.yearTime.equals("red_dot")) {
                    // 记录角标差异
                    shouldSync = true;
                    if ("9".equals(msg.quoteText)) {
                        try {
                            JSONObject info = new JSONObject();
                            info.put("delete", "0");
                            info.put("arrive_time", System.currentTimeMillis()
                                    / 1000);
                            if (!TextUtils.isEmpty(msg.content)) {
                                info.put("extra", msg.content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This is a separate if, not an else-if of the "9" check. So quoteText "9"
                    // also reaches the "10" and "1" checks below, which accept a null
                    // quoteText.
                    if ("11".equals(msg.quoteText)) {
                        try {
                            JSONObject info = new JSONObject();
                            info.put("delete", "0");
                            info.put("arrive_time", System.currentTimeMillis()
                                    / 1000);
                            if (!TextUtils.isEmpty(msg.content)) {
                                info.put("extra", msg.content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("10".equals(msg.quoteText)) {
                        Log.v("imtag", "extra--->" + msg.content);
                        // Empty content yields no tips message, as does an action other than the
                        // four matched below.
                        if (!TextUtils.isEmpty(msg.content)) {
                            JsonWrapper wrapper = new JsonWrapper(msg.content);
                            if ("disband".equals(wrapper.getString("tag.action"))) {
                                // Builds a client-side tips message owned by the current user,
                                // with guid set to the chat id so insertMessage files it under
                                // that group's conversation; content keeps the raw server payload.
                                ChatMessage sm = new ChatMessage();
                                // Seconds, not milliseconds: 5,999 ms becomes 5.
                                sm.timestamp = System.currentTimeMillis() / 1000;
                                sm.quote = UserPrefs.getUserId(listener.owner.getContext());
                                sm.state = "group";
                                sm.payload = "圈聊已解散";
                                sm.owner = wrapper.getString("info.chat_id");
                                sm.guid = sm.owner;
                                sm.mimeType = "client";
                                sm.text = "tips";
                                sm.content = msg.content;
                                // The message is stored before it is announced on the main thread,
                                // so listeners reacting to notifyOnMain can already find it.
                                ImClient.resetSendingMessages().insertMessage(sm, sm.guid);
                                ImClient.resetSendingMessages().notifyOnMain(sm);
                            } else if ("tick".equals(wrapper
                                    .getString("tag.action"))) {
                                // The tick, c_join and e_join branches build the same message as
                                // disband and differ only in the payload text shown to the user.
                                ChatMessage sm = new ChatMessage();
                                sm.timestamp = System.currentTimeMillis() / 1000;
                                sm.quote = UserPrefs.getUserId(listener.owner.getContext());
                                sm.state = "group";
                                sm.payload = "你已被移出圈聊";
                                sm.owner = wrapper.getString("info.chat_id");
                                sm.guid = sm.owner;
                                sm.mimeType = "client";
                                sm.text = "tips";
                                sm.content = msg.content;
                                ImClient.resetSendingMessages().insertMessage(sm, sm.guid);
                                ImClient.resetSendingMessages().notifyOnMain(sm);
                            } else if ("c_join".equals(wrapper
                                    .getString("tag.action"))) {
                                ChatMessage sm = new ChatMessage();
                                sm.timestamp = System.currentTimeMillis() / 1000;
                                sm.quote = UserPrefs.getUserId(listener.owner.getContext());
                                sm.state = "group";
                                sm.payload = "圈主发起了圈聊，作为管理员你已自动加入。\n点击右上角可对圈聊进行管理";
                                sm.owner = wrapper.getString("info.chat_id");
                                sm.guid = sm.owner;
                                sm.mimeType = "client";
                                sm.text = "tips";
                                sm.content = msg.content;
                                ImClient.resetSendingMessages().insertMessage(sm, sm.guid);
                                ImClient.resetSendingMessages().notifyOnMain(sm);
                            } else if ("e_join".equals(wrapper
                                    .getString("tag.action"))) {
                                ChatMessage sm = new ChatMessage();
                                sm.timestamp = System.currentTimeMillis() / 1000;
                                sm.quote = UserPrefs.getUserId(listener.owner.getContext());
                                sm.state = "group";
                                sm.payload = "你已加入圈聊，\n和其他小伙伴打个招呼吧";
                                sm.owner = wrapper.getString("info.chat_id");
                                sm.guid = sm.owner;
                                sm.mimeType = "client";
                                sm.text = "tips";
                                sm.content = msg.content;
                                ImClient.resetSendingMessages().insertMessage(sm, sm.guid);
                                ImClient.resetSendingMessages().notifyOnMain(sm);
                            }
                        }
                    } else if ("1".equals(msg.quoteText)) {
                        // A missing stored status is replaced by a fresh NotDbMsgStatus, so the
                        // save below always writes an object.
                        NotDbMsgStatus mMsgInfo = UserPrefs.getNotDbSysMsg(listener.owner.getContext());
                        if (mMsgInfo == null) {
                            mMsgInfo = new NotDbMsgStatus();
                        }
                        mMsgInfo.setDelete(false);
                        mMsgInfo.setTime(System.currentTimeMillis() / 1000);
                        // When content is empty the previously stored extra is kept, while the
                        // delete flag and the time are still refreshed.
                        if (!TextUtils.isEmpty(msg.content)) {
                            mMsgInfo.setExtra(msg.content);
                        }
                        UserPrefs.saveNotDbSysMsg(listener.owner.getContext(), mMsgInfo);
                    }
                }
            } else if (msg.text.equals("text") || msg.text.equals("image")
                    || msg.text.equals("sound") || msg.text.equals("file")) { // 记录通知
                notify = true;
            }
        }
        // Runs once after every message has been examined, however many red_dot messages were
        // seen.
        if (shouldSync) {
            NoticeCountManager.getInstance().startSync(listener.owner.getContext());
        }
        if (notify) {
            ChatNotifier.getInstance().recordMessage();
        }
    }
}
