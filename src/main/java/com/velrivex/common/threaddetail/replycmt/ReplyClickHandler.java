/*
 * Row click handler. It hides the keyboard, stores the tapped row and reply on the note, marks the
 * row as loading and opens the reply menu. The stored replyItem, toastText and pressedReply are
 * what the copy, complain and delete menu items read later.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.view.View;

import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.utils.CommonUtils;

class ReplyClickHandler implements ReplayCircleNoteAdapter.OnReplyClickListener {
    final ReplayCircleNote note;

    ReplyClickHandler(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onReplyClick(View view, ThreadReplyInfo replyInfo) {
        CommonUtils.hideSoftKeyboard((Activity) this.note.getContext());
        ReplayCircleNote replayCircleNote = this.note;
        // view must be a ReplayCircleNoteItem, or the cast throws.
        replayCircleNote.replyItem = (ReplayCircleNoteAdapter.ReplayCircleNoteItem) view;
        this.note.replyAdapter.setItemLoading(this.note.replyItem, true);
        replayCircleNote = this.note;
        replayCircleNote.toastText = replyInfo.content;
        replayCircleNote = this.note;
        replayCircleNote.pressedReply = replyInfo;
        CommonUtils.hideSoftKeyboard((Activity) this.note.getContext());
        this.note.showReplyMenu(replyInfo);
    }
}
