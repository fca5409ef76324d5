/*
 * Prepares the note for answering a chosen reply: it clears the reply item's loading state, stores
 * the reply, and opens the keyboard on the input field.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velrivex.common.bean.circle.ThreadReplyInfo;

class ReplyFocusClickListener implements ReplayCircleNoteAdapter.OnReplyLongClickListener {
    final ReplayCircleNote note;

    ReplyFocusClickListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public void onReplyLongClick(View view, ThreadReplyInfo reply) {
        note.replyAdapter.setItemLoading(note.replyItem, false);
        note.selectedReply = reply;
        // keyboardShowing tells ReplySendClickListener to send the text as a reply to
        // selectedReply's post instead of to the thread.
        note.keyboardShowing = true;
        note.handler.sendEmptyMessage(1);
        InputMethodManager imm = (InputMethodManager) note.inputEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput opens the keyboard for the focused input, or keeps it open.
        note.inputEdit.requestFocus();
        imm.showSoftInput(note.inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
