/*
 * Keeps the bottom send button's opacity in step with the bottom input box: fully opaque while the
 * box holds text, and half transparent when it is empty.
 */
package com.velrivex.common.meetpage.slide;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容监听：底部输入框
 */
class CommentTextWatcher implements TextWatcher {
    final ArticleCommentFragment fragment;

    CommentTextWatcher(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the box itself rather than s; by the time onTextChanged runs, both hold the new
        // text.
        if (fragment.view.editText.getText().length() > 0) {
            fragment.view.sendButton.setAlpha(1f);
        } else {
            fragment.view.sendButton.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
