/*
 * Routes each click on the chat screen to the action for the tapped view, comparing the view by
 * identity with the widgets held in the activity's chatView. Panel buttons toggle the record, more
 * and emotion panels, the send button builds and posts a text message, the back button closes open
 * panels and then the screen, and the more button opens a report and block menu. The nested
 * listeners and dialogs created here keep a reference back to this object to reach the activity.
 */
package com.velrivex.common.news.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.module.MessageChecker;
import com.velrivex.common.permission.PermissionUtils;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.UserPrefs;
import com.yanzhenjie.permission.Permission;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ChatClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        // While pendingCancel is set, clicks on every view are ignored.
        if (!this.activity.pendingCancel) {
            if (view == this.activity.chatView.recordBtn) {
                // Recording needs the microphone permission; the panel is opened only from the
                // callback once the permission is granted.
                PermissionUtils.requestPermissions(activity.getActivityContext(), Permission.MICROPHONE, new VoicePermissionCallback(this));
            } else if (view == this.activity.chatView.recordPressedBtn) {
                this.activity.setRecordPanelVisible(false);
            } else if (view == this.activity.chatView.moreOpenBtn) {
                ChatActivity chat = this.activity;
                // Toggles the more panel: it is shown when not visible and hidden otherwise.
                chat.setMorePanelVisible(chat.chatView.moreList.getVisibility() != View.VISIBLE);
            } else if (view == this.activity.chatView.moreCancelBtn) {
                this.activity.setMorePanelVisible(false);
            } else if (view == this.activity.chatView.sendBtn) {
                CircleShenCeStat.trackEvent(activity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发送信息);
                String content = this.activity.chatView.inputEdit.getText().toString();
                // Text over 1000 characters shows the limit tip and leaves the input untouched;
                // empty input is accepted here and falls through to only clearing the field.
                if (TextUtils.isEmpty(content) || content.length() <= 1000) {
                    if (!TextUtils.isEmpty(content)) {
                        ChatMessage message = new ChatMessage();
                        // The timestamp is in whole seconds, for example a clock of 12,345 ms
                        // stores 12.
                        message.timestamp = System.currentTimeMillis() / 1000L;
                        message.quote = UserPrefs.getUserId(activity.getActivityContext());
                        message.state = "client";
                        message.extraData = content;
                        message.owner = this.activity.receiverId;
                        message.guid = this.activity.receiverId;
                        message.mimeType = "client";
                        message.text = "text";
                        // The sender's nickname, avatar and sex are bundled as JSON; a JSON
                        // failure is only printed, so the message still goes out with whichever
                        // fields were put.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("nickname", UserPrefs.getNickname(activity.getActivityContext()));
                            obj.put("avatar", UserPrefs.getUserIcon(activity.getActivityContext()));
                            obj.put("sex", UserPrefs.getSex(activity.getActivityContext()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The profile is stored as JSON text, with its escape sequences kept.
                        message.content = obj.toString();
                        // The message is shown locally before the presenter sends it, and the
                        // input is cleared in between.
                        this.activity.addMessage(message, true);
                        this.activity.chatView.inputEdit.setText("");
                        this.activity.chatPresenter.sendFriendRequest(this.activity.isVoiceSending, this.activity.receiverId, message);
                    } else {
                        this.activity.chatView.inputEdit.setText("");
                    }
                } else {
                    DialogUtils.showTips(activity.getActivityContext(), this.activity.getString(R.string.word_limit), 0, 0);
                }
            } else if (view == this.activity.chatView.emojiBtn) {
                // The emotion page is built on first use, so the visibility check below can rely
                // on emotionPage being non-null.
                if (this.activity.emotionPage == null) {
                    this.activity.initEmotionPanel();
                }
                ChatActivity chat2 = this.activity;
                chat2.setEmotionPanelVisible(chat2.emotionPage.getVisibility() != View.VISIBLE);
            } else if (view == this.activity.chatView.emojiPressedBtn) {
                this.activity.setEmotionPanelVisible(false);
            } else if (view == this.activity.chatView.backBtn) {
                CircleShenCeStat.trackEvent(activity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击返回);
                // The keyboard and any visible panel are closed and the read-state listener is
                // unregistered before the activity finishes.
                this.activity.hideKeyboard();
                if (this.activity.chatView.moreList.getVisibility() == View.VISIBLE) {
                    this.activity.setMorePanelVisible(false);
                }
                if (this.activity.emotionPage != null && this.activity.emotionPage.getVisibility() == View.VISIBLE) {
                    this.activity.setEmotionPanelVisible(false);
                }
                if (this.activity.recordView != null && this.activity.recordView.getVisibility() == View.VISIBLE) {
                    this.activity.setRecordPanelVisible(false);
                }
                MessageChecker.removeListener(this.activity.readStateListener);
                this.activity.finish();
            } else if (view == this.activity.chatView.tipLayout) {
                // The explanation dialog appears only while isRecordPanelShown is true; its text
                // is dialog_block_tips formatted with the current title.
                if (this.activity.isRecordPanelShown) {
                    AlertDialog.Builder dialog = DialogUtils.createDialogBuilder(this.activity.getActivityContext(), false);
                    dialog.setMessage(String.format(this.activity.getString(R.string.dialog_block_tips), this.activity.chatView.titleView.getText()));
                    dialog.setPositiveButton(activity.getActivityContext().getString(R.string.ensure), new DismissDialogListener(this));
                    dialog.show();
                }
            } else if (view == this.activity.chatView.moreBtn) {
                // The soft keyboard is hidden first, which casts the activity context to Activity.
                CommonUtils.hideSoftKeyboard((Activity) this.activity.getActivityContext());
                CircleShenCeStat.trackEvent(activity.context, R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击更多);
                BottomDialog menuDialog = new BottomDialog(activity.getActivityContext());
                menuDialog.addButton(activity.getActivityContext().getString(R.string.community_report), true, new ComplainClickListener(this, menuDialog));
                ChatActivity chat3 = this.activity;
                // The second entry's label follows the current block state, and its listener
                // chooses between unblocking and asking for block confirmation.
                menuDialog.addButton(chat3.getString(chat3.isBlocked ? R.string.unblock : R.string.block), false, new BlockMenuClickListener(this, menuDialog));
                menuDialog.show(this.activity.getContentView());
            } else {
                TextView extraView = this.activity.chatView.followView;
            }
        }
    }
}
