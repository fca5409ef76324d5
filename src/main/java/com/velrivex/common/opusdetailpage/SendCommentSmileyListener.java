/*
 * Sends a picked emoji directly as a comment. It resets the input bar, then posts the emoji name
 * with type 2, either to the article or as a reply to pendingComment. Afterwards it raises the
 * comment count, clears the text and points the input back at the article.
 */
package com.velrivex.common.opusdetailpage;

import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;

class SendCommentSmileyListener implements SmileyActionListener {
    final OpusDetailActivity activity;

    SendCommentSmileyListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(Emoji e) {
        activity.bottomInput.reset();
        activity.smileyShowing = false;
        if (activity.replyFocused) {
            activity.presenter.addComment(activity.artId, e.name, "2", null, null);
        } else {
            String id = com.garnefen.circle.UserPrefs.getUserId(activity.getActivityContext());
            // A reply to the user's own comment stops here with a toast, before the count, text
            // and hint are reset.
            if (id.equals(activity.pendingComment.user_id)) {
                activity.showToast("不能回复自己");
                return;
            }
            activity.presenter.addComment(activity.artId, e.name, "2",
                    activity.pendingComment.cmt_id, activity.pendingComment.nickname);
        }
        activity.opusDetailView.updateCommentCount(true);
        activity.bottomInput.getInputView().setText("");
        activity.replyFocused = true;
        activity.bottomInput.setInputViewHint("请输入评论内容", false);
    }

    @Override public void onDeleteClick() { }
}
