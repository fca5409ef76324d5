/*
 * Runs when the reply view closes: it hides the keyboard, detaches the reply view while keeping
 * the instance in its field for reuse, and clears hasReplyView so the comment bar can open it
 * again.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class ReplyCloseCallback implements ThreadDetailInfoReply.ReplyCloseListener {

    final ReplyTouchListener owner;

    ReplyCloseCallback(ReplyTouchListener listener) {
        owner = listener;
    }

    @Override
    public void onReplyClosed(boolean success) {
        CommonUtils.hideSoftKeyboard(owner.view.getContext());
        owner.view.removeView(owner.view.replyView);
        owner.view.hasReplyView = false;
        // Only a successful close while nothing is being posted starts the post indicator:
        // speaking is set, which blocks new replies, and the progress view is reset, shown and
        // given progress 1, 0.
        if (success && (!owner.view.speaking)) {
            owner.view.speaking = true;
            owner.view.progressView.reset();
            owner.view.progressView.setVisibility(View.VISIBLE);
            owner.view.progressView.setProgress(1, 0);
        }
    }
}
