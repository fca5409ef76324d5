/*
 * Opens the reply composer when the comment bar is touched. The touch is consumed in every case,
 * so the bar never handles it itself. The composer opens only on ACTION_DOWN with the view
 * attached, no reply view already shown, no post in flight, thread data loaded, a logged-in user
 * and a nonzero post_permission. The reply view is created once and reused: later touches add the
 * same instance again, and each open installs a fresh ReplyCloseCallback that removes it.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleLoginFacade;

/** Opens the reply view when the comment bar is touched. */
class ReplyTouchListener implements View.OnTouchListener {

    final ThreadDetailView view;

    ReplyTouchListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!view.attached) return true;
        if (view.hasReplyView || view.speaking) return true;
        if (view.mainThread == null) return true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!CircleLoginFacade.checkLoginById(view.getContext(), R.integer.秀详情_点击发送评论)) {
                // A failed login check also clears the quick comment input.
                view.quickCommentInput.setText("");
                return true;
            }

            if (view.mainThread.actions.post_permission == 0) return true;

            // Set before the view is added, so further touches are ignored until
            // ReplyCloseCallback clears it.
            view.hasReplyView = true;
            if (view.replyView != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        view.matchParent, view.matchParent);
                view.addView(view.replyView, lp);
            } else {
                view.replyView = new ThreadDetailInfoReply(view.getContext());
                view.replyView.setThreadId(view.threadId, view.quanId);
                view.replyView.setPostPermission(view.mainThread.actions.post_permission);
                view.replyView.setParent(view);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        view.matchParent, view.matchParent);
                view.addView(view.replyView, lp);
            }

            if (view.mainThread.actions.post_permission != 0) {
                view.replyView.focusInputDelayed();
            }

            view.replyView.setReplyCloseListener(new ReplyCloseCallback(this));
        }
        return true;
    }
}
