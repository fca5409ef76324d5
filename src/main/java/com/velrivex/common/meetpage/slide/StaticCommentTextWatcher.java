/*
 * Does for the fixed input bar what CommentTextWatcher does for the bottom one: the fixed send
 * button is fully opaque while the fixed box holds text and half transparent when it is empty.
 */
package com.velrivex.common.meetpage.slide;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容监听：固定输入框
 */
class StaticCommentTextWatcher implements TextWatcher {
    final ArticleCommentFragment fragment;

    StaticCommentTextWatcher(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, deleting the last character leaves a length of 0, and the button drops back
        // to 0.5.
        if (fragment.view.staticEditText.getText().length() > 0) {
            fragment.view.staticSendButton.setAlpha(1f);
        } else {
            fragment.view.staticSendButton.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
