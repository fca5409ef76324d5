/*
 * Sends the current input as a text message when the send key on the emotion page is used. It
 * builds the same message as the chat send button, shows it locally, clears the input and passes
 * it to the presenter. Unlike the send button, it applies no length limit and does nothing for
 * empty input.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.EmotIconPage;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.UserPrefs;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class EmotSendListener implements EmotIconPage.OnSendListener {
    final ChatActivity activity;

    EmotSendListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    // com.velrivex.common.news.chat.module.EmotIconPage.OnSendListener
    public void onSend() {
        if (this.activity.chatView.inputEdit.getText().toString().length() > 0) {
            String content = this.activity.chatView.inputEdit.getText().toString();
            ChatMessage message = new ChatMessage();
            // Seconds since the epoch, from integer division of the millisecond clock.
            message.timestamp = System.currentTimeMillis() / 1000;
            message.quote = UserPrefs.getUserId(activity.getActivityContext());
            message.state = "client";
            message.extraData = content;

            message.owner = this.activity.receiverId;
            message.guid = this.activity.receiverId;
            message.mimeType = "client";
            message.text = "text";
            JSONObject obj = new JSONObject();
            // A JSON failure is only printed; the message is still sent with the fields put so
            // far.
            try {
                obj.put("nickname", UserPrefs.getNickname(activity.getActivityContext()));
                obj.put("avatar", UserPrefs.getUserIcon(activity.getActivityContext()));
                obj.put("sex", UserPrefs.getSex(activity.getActivityContext()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The profile is stored as JSON text, with its escape sequences kept.
            message.content = obj.toString();

            // Local display comes first, then the input is cleared, then the presenter sends the
            // message using the activity's isVoiceSending flag.
            this.activity.addMessage(message, true);
            this.activity.chatView.inputEdit.setText("");
            this.activity.chatPresenter.sendFriendRequest(this.activity.isVoiceSending, this.activity.receiverId, message);
        }
    }
}
