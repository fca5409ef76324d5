/*
 * Sends a greeting chat message when the say-hello button is clicked, or shows the controller's
 * empty-input toast when the trimmed input is empty. The message is built from the controller's
 * self and target ids, plus a JSON body with the user's nickname, avatar and sex. It is then
 * passed to the controller's notifyMessage.
 */
package com.velrivex.ctrls;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.notice.ImClient;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class SayHelloClickListener implements View.OnClickListener {
    final SayHelloController owner;
    final Context context;

    SayHelloClickListener(SayHelloController pa, Context c) {
        this.owner = pa;
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        String s = owner.inputEdit.getText().toString().trim();
        if (s.length() > 0) {
            // The progress dialog is created on the first send and kept on the owner, so later
            // clicks show the same instance.
            if (owner.progressDialog == null) {
                owner.progressDialog = new ProgressDialog(context);
                owner.progressDialog.setMessage(context.getString(R.string.say_hello_sending));
            }
            owner.progressDialog.show();
            // The untrimmed text goes into extraData; trimming is used only for the emptiness
            // check above.
            String emoji = owner.inputEdit.getText().toString();
            //发送打招呼的消息
            ChatMessage hello_message = new ChatMessage();
            // Milliseconds divided by 1000 give whole seconds since the epoch.
            hello_message.timestamp = (System.currentTimeMillis() / 1000);
            hello_message.quote = owner.selfId;
            hello_message.state = "client";
            hello_message.extraData = emoji;
            hello_message.owner = owner.targetId;
            hello_message.guid = owner.targetId;
            hello_message.mimeType = "client";
            hello_message.text = "text";
            hello_message.msgType = "online";
            hello_message.name = ImClient.resetSendingMessages().generateId();
            JSONObject object = new JSONObject();
            try {
                object.put("nickname", UserPrefs.getNickname(owner.context));
                object.put("avatar", UserPrefs.getUserIcon(owner.context));
                object.put("sex", UserPrefs.getSex(owner.context));
                object.put("type", "sayHello");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hello_message.content = object.toString();
            owner.notifyMessage(hello_message);
        } else {
            owner.emptyToast.show();
        }
    }
}
