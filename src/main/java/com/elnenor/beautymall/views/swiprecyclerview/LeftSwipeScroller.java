/*
 * Scroller for the left-edge menu (side -1), which opens at positive offsets between 0 and the
 * menu view's width. It clamps offsets, animates to fully open or back to zero, and judges flings,
 * overshoot and dismissal against that width.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.view.View;
import android.widget.OverScroller;

class LeftSwipeScroller extends SwipeScroller {
    public LeftSwipeScroller(View view) {
        super(-1, view);
    }

    @Override
    public void startScrolling(OverScroller scroller, int dx, int smoothWidth) {
        // Starts at |dx| and moves width - |dx|, ending at the full width: width 200 and dx -50
        // run from 50 to 200.
        scroller.startScroll(Math.abs(dx), 0, getView().getWidth() - Math.abs(dx), 0, smoothWidth);
    }

    public boolean isFlingedOpen(int velocityX) {
        int openPosition = -getView().getWidth() * getSide();
        return velocityX >= openPosition && openPosition != 0;
    }

    public boolean isPastMenu(int dx) {
        return dx > -getView().getWidth() * getSide();
    }

    @Override
    public ScrollState calculateScroll(int offset, int target) {
        scrollState.offset = offset;
        scrollState.target = target;
        scrollState.atOrigin = false;
        if (scrollState.offset == 0) scrollState.atOrigin = true;
        // atOrigin was taken from the unclamped value, so an offset of -30 is clamped to 0 but
        // atOrigin stays false.
        if (scrollState.offset < 0) scrollState.offset = 0;
        if (scrollState.offset > getView().getWidth())
            scrollState.offset = getView().getWidth();

        return scrollState;
    }

    @Override
    public void startReverseScrolling(OverScroller scroller, int dx, int smoothWidth) {
        scroller.startScroll(-Math.abs(dx), 0, Math.abs(dx), 0, smoothWidth);
    }

    @Override
    public boolean shouldDismiss(int oldDx, float antiShake) {
        return antiShake < oldDx - getView().getWidth();
    }
}
