/*
 * Turns a picked emoji into an outgoing chat message to the current receiver. After a login check
 * it records a stat event and builds a ChatMessage whose extraData is the emoji name. The message
 * content is a JSON object holding the sender's nickname, avatar and sex. The message is then
 * shown locally, the input box is cleared, and chatPresenter sends it.
 */
package com.velrivex.common.news.chat;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ChatActivity 表情选择监听器
 * 选中表情后，构造对应的聊天消息（extraData = emoji.name），
 * 附带当前用户的昵称、头像和性别，加入消息列表并发送出去
 */
class ChatSmileyListener implements SmileyActionListener {
    final ChatActivity chatActivity;

    ChatSmileyListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // If the login check fails, nothing is built or sent.
        if (CircleLoginFacade.checkLoginById(this.chatActivity.context, R.integer.聊天页_聊天窗口_表情_发形象物表情)) {
            CircleShenCeStat.trackEvent(this.chatActivity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发送人物表情);
            ChatMessage msg = new ChatMessage();
            // The timestamp is in whole seconds, for example 1,234,567 ms becomes 1,234.
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.quote = UserPrefs.getUserId(this.chatActivity.getActivityContext());
            msg.state = "client";
            msg.extraData = emoji.name;
            // owner and guid both hold the receiver id, while quote holds the sender's own user
            // id.
            msg.owner = this.chatActivity.receiverId;
            msg.guid = this.chatActivity.receiverId;
            msg.mimeType = "client";
            msg.text = "text";
            String nickname = UserPrefs.getNickname(this.chatActivity.getActivityContext());
            String avatar = UserPrefs.getUserIcon(this.chatActivity.getActivityContext());
            String sex = UserPrefs.getSex(this.chatActivity.getActivityContext());
            JSONObject json = new JSONObject();
            try {
                json.put("nickname", nickname);
                json.put("avatar", avatar);
                json.put("sex", sex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.content = json.toString();
            // The message is added to the list before it is sent, so it appears on screen first.
            this.chatActivity.addMessage(msg, true);
            this.chatActivity.chatView.inputEdit.setText("");
            this.chatActivity.chatPresenter.sendFriendRequest(this.chatActivity.isVoiceSending, this.chatActivity.receiverId, msg);
        }
    }

    @Override
    public void onDeleteClick() {
    }
}
