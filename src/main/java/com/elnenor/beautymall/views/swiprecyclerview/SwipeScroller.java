/*
 * Base for the left and right menu scrollers: holds the menu view, its side (-1 left, 1 right in
 * the subclasses) and one ScrollState. Subclasses clamp offsets into that state and start
 * OverScroller animations, while this class decides swipeability and snapping from the view's
 * width.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

abstract class SwipeScroller {


    private View view;
    private int side;
    /**
     * One instance is reused, so each calculateScroll overwrites what the previous call returned.
     */
    protected ScrollState scrollState;
    private boolean enabled = true;

    public SwipeScroller(int side, View view) {
        this.side = side;
        this.view = view;
        scrollState = new ScrollState();
    }

    public boolean isSwipeable() {
        return enabled && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
    }

    public int getSide() {
        return side;
    }

    public View getView() {
        return view;
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public boolean shouldSnap(int dx) {
        // -width * side: width 200 gives 200 for the left side and -200 for the right; zero width
        // disables snapping.
        int openPosition = -getView().getWidth() * getSide();
        return dx == 0 && openPosition != 0;
    }

    public abstract ScrollState calculateScroll(int dx, int targetOffset);

    public abstract void startScrolling(OverScroller scroller, int dx, int smoothWidth);

    public abstract boolean shouldDismiss(int oldDx, float antiShake);

    public abstract void startReverseScrolling(OverScroller scroller, int dx, int smoothWidth);

    public static final class ScrollState {
        public int offset;
        public int target;
        public boolean atOrigin;
    }
}
