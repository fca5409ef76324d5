/*
 * Validates the input and sends it through the note's presenter, either to the thread or, with
 * keyboardShowing set, to selectedReply's post. It then closes the emoji panel, clears the field
 * and hides the keyboard.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

class ReplySendClickListener implements View.OnClickListener {
    final ReplayCircleNote note;
    final Context context;

    ReplySendClickListener(ReplayCircleNote note, Context context) {
        this.note = note;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (note.threadId == null) return;
        String text = note.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            DialogUtils.showTipsView(context, "请输入评论内容", 0, 0);
            return;
        }

        if (text.length() > 1000) {
            DialogUtils.showTips(note.getContext(), "字数超过限制", 0, 0);
            return;
        }

        // This check counts the untrimmed text: 990 characters followed by 20 spaces pass the
        // trimmed check at 990 but fail here at 1010.
        if (note.inputEdit.getText().length() > 1000) {
            DialogUtils.showTips(note.getContext(), "字数超过限制", 0, 0);
            return;
        }

        if (note.keyboardShowing) {
            // A reply is refused when the selected reply's author id equals currentUserId.
            if (note.currentUserId.equals(note.selectedReply.user_info.user_id)) {
                DialogUtils.showTips(note.getContext(), "不能回复自己", 0, 0);
                return;
            }
            note.presenter.sendReply(note.threadId, text, note.selectedReply.post_id);
        } else {
            note.presenter.sendReply(note.threadId, text, null);
        }

        // These steps run right after the request is issued, without waiting for its result.
        if (note.emojiContainer.getVisibility() == View.VISIBLE) {
            note.emojiPanelOpen = false;
            note.emojiContainer.setVisibility(View.GONE);
            note.emojiButton.clearColorFilter();
            note.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
        }
        note.inputEdit.setText("");
        // note.getContext() must be an Activity, or this cast fails.
        CommonUtils.hideSoftKeyboard((Activity) note.getContext());
    }
}
