/*
 * Follows the vertical drag of the comment panel. It sets the fragment's loading flag and closes
 * the panel once it is dragged all the way.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.ctrls.VerticalScrollLayout;

/**
 * 垂直滑动监听器。
 */
class ScrollStateListener implements VerticalScrollLayout.ScrollListener {
    final ArticleCommentFragment fragment;

    ScrollStateListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int vScroll, int sh, float scrollPercent) {
        // Past 0.01 (one percent) the panel counts as dragged. The comment click and long-press
        // listeners ignore taps while it is.
        if (scrollPercent > 0.01) {
            fragment.loading = true;
        } else {
            fragment.loading = false;
        }
        // A scroll percent of 1.0 or more means the panel was pulled fully down, so it is closed
        // like a back press.
        if (scrollPercent >= 1.0f) {
            fragment.handleBackPress();
        }
    }
}
