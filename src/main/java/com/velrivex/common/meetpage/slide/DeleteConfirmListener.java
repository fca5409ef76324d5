/*
 * Carries out a confirmed comment deletion through the fragment's presenter.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

/**
 * 点击确认删除。
 */
class DeleteConfirmListener implements View.OnClickListener {
    final CommentMenuClickListener owner;

    DeleteConfirmListener(CommentMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The comment id comes from quotedComment, which was set by the long press that opened the
        // menu.
        owner.fragment.presenter.deleteComment(owner.fragment.artId, owner.fragment.view.quotedComment.cmt_id);
    }
}
