/*
 * Checks and sends a comment or reply from the input bar. After a login check it reads the trimmed
 * text and the view's replyTo. It rejects empty text, over-long text and replies to the user's own
 * comment with a toast. Otherwise it hands the send to the presenter and resets the input bar at
 * once, without waiting for the result.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

// 评论详情发送评论按钮
class SendCommentListener implements View.OnClickListener {

    private final ArticleCommentFragment fragment;

    SendCommentListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CircleLoginFacade.checkLoginById(fragment.activity, R.integer.秀详情_点击发送评论) == false) {
            // A failed login also throws away whatever was typed.
            fragment.view.editText.setText("");
            return;
        }

        CircleShenCeStat.trackPageEvent(fragment.activity, R.string.秀_秀详情页面_点击发送评论, R.string.页面_秀_秀详情页面);

        // The keyboard is hidden before the checks below, so it closes even when the input is
        // rejected.
        CommonUtils.hideSoftKeyboard(fragment.getContext());
        String content = fragment.view.editText.getText().toString().trim();
        ArticleCmtInfo replyInfo = fragment.view.replyTo;

        if (TextUtils.isEmpty(content)) {
            fragment.showToast(fragment.getString(R.string.slide_cmt_input_tips));
            return;
        }

        // Length is counted in UTF-16 chars after trimming: 1000 passes and 1001 is rejected.
        if (content.length() > 1000) {
            fragment.showToast(fragment.getString(R.string.cmt_words_limit));
            return;
        }

        // 不能回复自己的评论
        if (replyInfo != null && UserPrefs.getUserId(fragment.getContext()).equals(replyInfo.user_id)) {
            fragment.showToast(fragment.getString(R.string.reply_self_tips));
            // Besides the toast, the self-reply case also leaves through the fragment's back
            // handling, and the typed text is kept.
            fragment.handleBackPress();
            return;
        }

        // The type is passed as an empty string. The observer keeps its own copies of content and
        // replyTo, so clearing them below does not change the comment built on success.
        fragment.presenter.sendComment(fragment.artId, content, "", replyInfo);
        fragment.view.editText.setText("");
        fragment.view.replyTo = null;
        fragment.view.emojiButton.clearColorFilter();
        fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
        fragment.view.refreshInputBar();
    }
}
