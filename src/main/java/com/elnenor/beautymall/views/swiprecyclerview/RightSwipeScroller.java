/*
 * Scroller for the right-edge menu (side 1), which opens at negative offsets between minus the
 * menu view's width and 0. Its open, overshoot and clamp checks mirror LeftSwipeScroller with the
 * sign flipped.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.view.View;
import android.widget.OverScroller;

class RightSwipeScroller extends SwipeScroller {
    public RightSwipeScroller(View view) {
        super(1, view);
    }

    @Override
    public void startScrolling(OverScroller scroller, int dx, int smoothWidth) {
        scroller.startScroll(Math.abs(dx), 0, getView().getWidth() - Math.abs(dx), 0, smoothWidth);
    }

    public boolean isFlingedOpen(int velocityX) {
        int openPosition = -getView().getWidth() * getSide();
        // With width 200 the open position is -200, so a fling of -250 opens and one of -150 does
        // not; a zero-width menu never opens.
        return velocityX <= openPosition && openPosition != 0;
    }

    public boolean isPastMenu(int dx) {
        return dx < -getView().getWidth() * getSide();
    }

    @Override
    public ScrollState calculateScroll(int offset, int targetOffset) {
        scrollState.offset = offset;
        scrollState.target = targetOffset;
        scrollState.atOrigin = false;

        if (scrollState.offset == 0) scrollState.atOrigin = true;

        // Offset 0 was already flagged atOrigin; positive offsets such as 40 collapse to 0 without
        // that flag, and width 200 caps -250 at -200.
        if (scrollState.offset >= 0) scrollState.offset = 0;


        if (scrollState.offset <= -getView().getWidth())
            scrollState.offset = -getView().getWidth();

        return scrollState;
    }

    @Override
    public void startReverseScrolling(OverScroller scroller, int dx, int smoothWidth) {
        scroller.startScroll(-Math.abs(dx), 0, Math.abs(dx), 0, smoothWidth);
    }

    @Override
    public boolean shouldDismiss(int oldDx, float antiShake) {
        return antiShake > getView().getWidth();
    }
}
