/*
 * Message handler for the reply screen. what 1 and 2 set the input hint, 8 and 10 clear the
 * loading mark on replyItem, and 9 does the same and also shows msg.obj as a tip.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.os.Handler;
import android.os.Message;

import com.velrivex.utils.DialogUtils;

class ReplyHandler extends Handler {
    final ReplayCircleNote note;

    ReplyHandler(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: hint for replying to the selected user, 2: default hint
        if (msg.what == 1) {
            // selectedReply must be set before message 1 is sent. Names longer than 8 characters
            // are cut to their first 9 plus an ellipsis; shorter names get a colon. Example: a
            // 12-character name shows its first 9 characters, then the ellipsis.
            if (this.note.selectedReply.user_info.nickname.length() > 8) {
                this.note.inputEdit.setHint("回复" + this.note.selectedReply.user_info.nickname.substring(0, 9) + "…");
            } else {
                this.note.inputEdit.setHint("回复" + this.note.selectedReply.user_info.nickname + ":");
            }
        }
        if (msg.what == 2) {
            this.note.inputEdit.setHint("请输入评论内容");
        }
        if (msg.what == 8) {
            this.note.replyAdapter.setItemLoading(this.note.replyItem, false);
        }
        if (msg.what == 9) {
            this.note.replyAdapter.setItemLoading(this.note.replyItem, false);
            // msg.obj must be a String, or the cast throws.
            DialogUtils.showTips(this.note.getContext(), (String) msg.obj, 0, 0);
        }
        if (msg.what == 10) {
            this.note.replyAdapter.setItemLoading(this.note.replyItem, false);
        }
    }
}
