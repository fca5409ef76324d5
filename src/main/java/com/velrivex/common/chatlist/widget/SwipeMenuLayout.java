package com.velrivex.common.chatlist.widget;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * One row of a SwipeMenuListView: the adapter's content view with its menu laid out to its right.
 * Swiping left pulls the content aside and shows the menu; a fling or a swipe past half the menu
 * width leaves it open, anything less closes it again.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int ANIM_DURATION = 350;

    public View mContentView;
    private SwipeMenuView mMenuView;
    private final Interpolator mCloseInterpolator;
    private final Interpolator mOpenInterpolator;
    private final GestureDetector mGestureDetector;
    private final Scroller mOpenScroller;
    private final Scroller mCloseScroller;
    private int state = STATE_CLOSE;
    private int mDownX;
    /** Offset the close animation starts from. */
    private int mBaseX;
    private int position;
    /** Set by SwipeGestureListener when the last gesture was a quick swipe to the left. */
    boolean isFling;
    int minFlingDistance;
    /** Leftward flings have negative velocities: faster than this (more negative) counts. */
    int maxFlingVelocity;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView.getContext());
        mCloseInterpolator = closeInterpolator;
        mOpenInterpolator = openInterpolator;
        mContentView = contentView;
        mOpenScroller = new Scroller(getContext(), mOpenInterpolator);
        mCloseScroller = new Scroller(getContext(), mCloseInterpolator);
        mGestureDetector = new GestureDetector(getContext(), new SwipeGestureListener(this));
        minFlingDistance = dp2px(15);
        maxFlingVelocity = -dp2px(500);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(mContentView);
        setSwipeMenuView(menuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    /** Puts another menu in place of the current one (the row's view type changed). */
    public void setSwipeMenuView(SwipeMenuView menuView) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenuView = menuView;
        mMenuView.setLayout(this);
        mMenuView.setPosition(position);
        addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPosition(int position) {
        this.position = position;
        mMenuView.setPosition(position);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Follows one touch event of a sideways swipe. Returns false when the swipe ends closed.
     */
    public boolean onSwipe(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dis = (int) (mDownX - event.getX());
                if (state == STATE_OPEN) {
                    dis += mMenuView.getWidth();
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
                // Decided by where the content was left; a tap on an open row still closes it.
                if (isFling || (Math.abs(mDownX - event.getX()) > minFlingDistance
                        && -mContentView.getLeft() > (mMenuView.getWidth() / 2))) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    return false;
                }
                break;
        }
        return true;
    }

    /** Moves the content dis pixels to the left (0 to the menu's width) and the menu with it. */
    private void swipe(int dis) {
        if (dis > mMenuView.getWidth()) {
            dis = mMenuView.getWidth();
        }
        if (dis < 0) {
            dis = 0;
        }
        int top = getPaddingTop();
        int width = getMeasuredWidth();
        mContentView.layout(-dis, top, width - dis, top + mContentView.getMeasuredHeight());
        mMenuView.layout(width - dis, top, width + mMenuView.getMeasuredWidth() - dis,
                top + mContentView.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        if (state == STATE_OPEN) {
            if (mOpenScroller.computeScrollOffset()) {
                swipe(mOpenScroller.getCurrX());
                postInvalidate();
            }
        } else if (mCloseScroller.computeScrollOffset()) {
            swipe(mBaseX - mCloseScroller.getCurrX());
            postInvalidate();
        }
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        mBaseX = -mContentView.getLeft();
        mCloseScroller.startScroll(0, 0, mBaseX, 0, ANIM_DURATION);
        postInvalidate();
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        int from = -mContentView.getLeft();
        mOpenScroller.startScroll(from, 0, mMenuView.getWidth() - from, 0, ANIM_DURATION);
        postInvalidate();
    }

    /** Closes at once, with no animation (a recycled row). */
    public void closeMenu() {
        if (!mCloseScroller.isFinished()) {
            mCloseScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            swipe(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int width = getMeasuredWidth();
        int offset = state == STATE_OPEN ? mMenuView.getMeasuredWidth() : 0;
        mContentView.layout(-offset, top, width - offset, top + mContentView.getMeasuredHeight());
        mMenuView.layout(width - offset, top, width + mMenuView.getMeasuredWidth() - offset,
                top + mContentView.getMeasuredHeight());
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
