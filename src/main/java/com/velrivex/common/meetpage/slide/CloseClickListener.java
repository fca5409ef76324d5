/*
 * Closes the comment panel on click by calling the fragment's back-press handling.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

/**
 * 关闭界面监听器。
 */
class CloseClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;

    CloseClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }

}
