/*
 * On tap, stores the activity's selected comment as the one being deleted, then asks the presenter
 * to delete it by comment id and article id.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class ReplyCommentClickListener implements View.OnClickListener {
    final DeleteCmtClickListener host;

    ReplyCommentClickListener(DeleteCmtClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        OpusDetailActivity activity = host.activity;
        activity.deletingComment = activity.selectedComment;
        activity.presenter.deleteComment(activity.selectedComment.cmt_id, activity.artId);
    }
}
