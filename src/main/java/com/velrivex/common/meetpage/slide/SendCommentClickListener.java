/*
 * Sends the typed comment as a reply to the current target, if any, and then clears the input
 * state.
 */
package com.velrivex.common.meetpage.slide;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 发送评论按钮的点击监听器。
 */
class SendCommentClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;

    SendCommentClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(fragment.activity, R.integer.秀详情_点击发送评论)) {
            // When login fails, the static input is cleared and nothing is sent or logged.
            fragment.view.staticEditText.setText("");
            return;
        }
        CircleShenCeStat.trackPageClick(fragment.activity, R.string.秀_秀详情页面_点击发送评论, R.string.页面_秀_秀详情页面);
        CommonUtils.hideSoftKeyboard(fragment.getContext());
        // Text is trimmed before the empty check, so "   " counts as empty and a tip toast is
        // shown instead of sending.
        if (TextUtils.isEmpty(fragment.view.staticEditText.getText().toString().trim())) {
            fragment.showToast(fragment.getString(R.string.slide_cmt_input_tips));
            return;
        }
        // The text comes from staticEditText, into which KeyboardListener copies editText when the
        // keyboard closes.
        fragment.presenter.sendComment(fragment.artId, fragment.view.staticEditText.getText().toString().trim(),
                "", fragment.view.replyTo);
        // After sending, both edit texts, the hint and the reply target are reset, and the emoji
        // button goes back to its normal icon.
        fragment.view.editText.setText("");
        fragment.view.setHint();
        fragment.view.staticEditText.setText("");//输入框内容清除
        fragment.view.replyTo = null;//评论对象清除
        //还原
        fragment.view.emojiButton.clearColorFilter();
        fragment.view.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);

        fragment.view.refreshInputBar();

    }
}
