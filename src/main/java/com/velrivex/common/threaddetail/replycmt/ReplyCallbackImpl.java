/*
 * Implements the adapter's ReplyStateListener and holds only the ReplayCircleNote it was created
 * for.
 */
package com.velrivex.common.threaddetail.replycmt;

class ReplyCallbackImpl implements ReplayCircleNoteAdapter.ReplyStateListener {
    final ReplayCircleNote note;

    ReplyCallbackImpl(ReplayCircleNote note) {
        this.note = note;
    }
}
