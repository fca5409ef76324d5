/*
 * A click listener whose handler does nothing, so a click on its view has no effect.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

/**
 * 空点击监听器。
 */
class NoopClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;

    NoopClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
