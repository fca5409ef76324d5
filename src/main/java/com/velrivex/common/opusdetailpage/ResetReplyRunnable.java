package com.velrivex.common.opusdetailpage;

/** Restores the input to commenting on the article after the emoji panel is closed. */
class ResetReplyRunnable implements Runnable {
    final EmojiToggleClickListener host;

    ResetReplyRunnable(EmojiToggleClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Both reply fields change together: no pending comment, and replyToArticle set to true.
        host.activity.hideKeyboard();
        host.activity.pendingComment = null;
        host.activity.replyFocused = true;
        host.activity.bottomInput.setInputViewHint("请输入评论内容", false);
    }
}
