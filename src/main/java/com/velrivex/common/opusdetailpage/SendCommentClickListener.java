/*
 * Sends the text in the bottom input as a comment. A failed login clears the input, and empty or
 * over-long text clears it with a toast. With replyFocused true it posts a top-level comment;
 * otherwise it replies to activity.pendingComment and refuses replies to the user's own comment.
 * After a send it bumps the view's comment count and resets and clears the input.
 */
package com.velrivex.common.opusdetailpage;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

class SendCommentClickListener implements View.OnClickListener{
    final OpusDetailActivity activity;
    SendCommentClickListener(OpusDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!CircleLoginFacade.checkLoginById(activity.getActivityContext(), R.integer.秀详情_点击发送评论)) {
            activity.bottomInput.getInputView().setText("");
            return;
        }
        CircleShenCeStat.trackPageEvent(activity.getActivityContext(), R.string.秀_秀详情页面_点击发送评论,R.string
				.页面_秀_秀详情页面);
        activity.bottomInput.setKeyBoardVisibility(false);
        // Emptiness is judged on the trimmed text, so input made only of spaces counts as empty.
        String content = activity.bottomInput.getInputView().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            activity.bottomInput.getInputView().setText("");
            activity.showToast("请输入评论内容");
            return;
        }
        // Length is measured before trimming: 998 characters plus three spaces gives 1001 and is
        // rejected, though the trimmed text would be 998.
        if (activity.bottomInput.getInputView().getText().length() > 1000) {
            activity.bottomInput.getInputView().setText("");
            activity.showToast("字数超过限制");
            return;
        }
        if (activity.replyFocused) {
            // A top-level comment passes null for both the target comment id and the target
            // nickname.
            activity.presenter.addComment(activity.artId, content, "1", null, null);
        } else {
            String replyId = UserPrefs.getUserId(activity.getActivityContext());
            // pendingComment must be set by now. A reply whose target user_id equals the logged-in
            // user id is refused, and the typed text stays in the input.
            if(replyId.equals(activity.pendingComment.user_id)){
                activity.showToast("不能回复自己");
                return;
            }
            activity.presenter.addComment(activity.artId, content, "1", activity.pendingComment.cmt_id, activity.pendingComment.nickname);
        }
        // The count is raised locally right after the request is made, without waiting for a
        // response.
        activity.opusDetailView.updateCommentCount(true);
        activity.bottomInput.reset();
        activity.bottomInput.getInputView().setText("");
    }
}
