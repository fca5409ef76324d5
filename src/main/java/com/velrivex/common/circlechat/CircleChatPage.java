/*
 * Builds a vertical layout of title, message list and input bar, fills the list from the chat's
 * kept record when setGroupId is called, and keeps appending as the registered listener reports
 * live or history messages. Every line goes through addLine, which picks the text, formats it and
 * scrolls to the end; listener callbacks and send failures are posted to the main thread first.
 * Sending builds a group text message, shows it at once and hands it to the chat on a background
 * thread. setGroupId must come before sending, and onClose unregisters the listener.
 */
package com.velrivex.common.circlechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.framework.BasePage;

import java.util.ArrayList;

/**
 * A circle's group chat (page 1280314): the group's messages as the chat keeps them, the ones
 * that come in while it is open, and a line to send a text to the group.
 */
public class CircleChatPage extends BasePage {
    /**
     * Passed as the chat type when reading the kept record and set as the target kind of each sent
     * message.
     */
    private static final String CHAT_TYPE_GROUP = "group";

    /**
     * Listener callbacks and send failures are posted here so that mLines, the adapter and the
     * list are changed only on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TextView mTitle;
    private final ListView mList;
    private final EditText mInput;
    /**
     * Backs mAdapter directly: change it, then call notifyDataSetChanged for the list to show it.
     */
    private final ArrayList<String> mLines = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private String mGroupId;

    /**
     * Registered for one group in setGroupId and removed in onClose; history messages are appended
     * after whatever lines are already shown.
     */
    private final MQTTChat.OnReceiveListener mReceiveListener = new MQTTChat.OnReceiveListener() {
        @Override
        public void onReceivedMsg(final MQTTChatMsg msg) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    addLine(msg);
                }
            });
        }

        @Override
        public void onReceivedHistoryMsg(final MQTTChatMsg[] msgs) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (MQTTChatMsg msg : msgs) {
                        addLine(msg);
                    }
                }
            });
        }

        @Override
        public void onForceOffline() {
        }
    };

    public CircleChatPage(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        root.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mList = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mLines);
        mList.setAdapter(mAdapter);
        // Height 0 with weight 1 gives the list all the space left between the title and the input
        // bar.
        root.addView(mList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        mInput = new EditText(context);
        bar.addView(mInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mInput.getText().toString());
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the group's chat: its name and the messages kept; listens for new ones. */
    public void setGroupId(String groupId, String groupName) {
        mGroupId = groupId;
        mTitle.setText(groupName);
        // Drops the lines of any group shown before, so a new group starts from its own kept
        // record.
        mLines.clear();
        MQTTChatMsg[] kept = ComunityMQTTChat.getInstance().getMsgRecord(groupId, CHAT_TYPE_GROUP);
        if (kept != null) {
            for (MQTTChatMsg msg : kept) {
                addLine(msg);
            }
        }
        // addLine already notifies per line; this call still shows the cleared list when the
        // record is null or adds no lines.
        mAdapter.notifyDataSetChanged();
        ComunityMQTTChat.getInstance().addReceiveListener(mReceiveListener, groupId);
    }

    private void addLine(MQTTChatMsg msg) {
        // Tips messages show tips_content, all others txt_content; a null or empty text adds no
        // line at all.
        String text = "tips".equals(msg.type) ? msg.tips_content : msg.txt_content;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Tips stand alone, other lines get the sender in front: sender s1 and text hi give "s1:
        // hi".
        mLines.add("tips".equals(msg.type) ? text : msg.sender + ": " + text);
        mAdapter.notifyDataSetChanged();
        mList.setSelection(mLines.size() - 1);
    }

    private void sendText(String text) {
        // Nothing is sent before setGroupId or when the text is only whitespace; a text that
        // passes is sent untrimmed.
        if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        final ComunityMQTTChat chat = ComunityMQTTChat.getInstance();
        final MQTTChatMsg msg = new MQTTChatMsg();
        msg.msg_id = chat.buildMsgId();
        // Seconds since the epoch, not milliseconds.
        msg.time = System.currentTimeMillis() / 1000L;
        msg.type = "text";
        msg.to = CHAT_TYPE_GROUP;
        msg.from = "client";
        msg.peer = mGroupId;
        msg.userId = mGroupId;
        msg.sender = chat.getSender();
        msg.txt_content = text;
        // The input is cleared and the message shown before the send runs, so its line appears
        // even if sending later fails.
        mInput.setText("");
        addLine(msg);
        // sendMsg runs on its own thread; of its callbacks only onFailure acts, posting back to
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                chat.sendMsg(msg, new MQTTChat.SendMsgCallback() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                    }

                    @Override
                    public void onSuccess(MQTTChatMsg sent) {
                    }

                    @Override
                    public void onFailure(MQTTChatMsg failed) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The failed message's own line stays; a separate notice line is
                                // added below whatever lines came in since, without scrolling to
                                // it.
                                mLines.add("发送失败");
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClose() {
        // Stops live messages for this page before the base close runs.
        ComunityMQTTChat.getInstance().removeReceiveListener(mReceiveListener);
        super.onClose();
    }
}
