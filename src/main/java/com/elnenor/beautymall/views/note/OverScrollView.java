/*
 * Horizontal scroller that adds a damped, resistive over-scroll past its right end and reports how
 * far the user has pulled. dispatchTouchEvent tracks whether a finger is down and sets the damping
 * ratio. overScrollBy sorts the pull beyond the scroll range into hide, cancel or jump states for
 * SlideStateListener and shrinks the delta. Releasing in the jump state fires
 * SlideListener.onRelease. Both listeners must be set before the view scrolls or is released.
 */
package com.elnenor.beautymall.views.note;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.elnenor.beautymall.R;

public class OverScrollView extends HorizontalScrollView {
    public static final String TAG = "OverScrollView";
    private SlideStateListener slideStateListener;

    public enum ScrollTips {HIDE, SHOW_JUMPABLE, SHOW_JUMPCANCLE}

    /**
     * Delta actually passed to the superclass during a touch-driven scroll past the start. It
     * persists between calls.
     */
    private int scrollOffset;
    /**
     * Multiplier on the damped delta: 0.5 while the finger moves and 0.01 after lift. Each move or
     * up event overwrites any value given to setScrollRatio.
     */
    private float scrollRatio = 0.5f;
    private boolean touching;
    /**
     * Used as maxOverScrollX while touching, so the pull past the end is capped at this many
     * pixels. It is also reported as the maximum to SlideStateListener.
     */
    private int halfWidth;
    private int jumpThreshold;
    private int cancelThreshold;
    private boolean jumpable;
    private SlideListener slideListener;


    public OverScrollView(Context context) {
        this(context, null);
    }


    public OverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalFadingEdgeEnabled(false);
        halfWidth = (int) context.getResources().getDimension(R.dimen.half);
        jumpThreshold = (int) context.getResources().getDimension(R.dimen.x132);
        cancelThreshold = (int) context.getResources().getDimension(R.dimen.x20);
    }

    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
    }

    public interface SlideListener {
        void onRelease();
    }

    public interface SlideStateListener {
        void onStateChanged(ScrollTips scrollTips, int offset, int max);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setSlideStateListener(SlideStateListener slideStateListener) {
        this.slideStateListener = slideStateListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollRatio = 0.5f;
                break;
            case MotionEvent.ACTION_UP:
                scrollRatio = 0.01f;
                touching = false;
                // Cleared before the callback, so onRelease fires at most once per release.
                if (jumpable) {
                    jumpable = false;
                    slideListener.onRelease();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int delta = deltaX;
        ScrollTips scrollTips;
        // Example: with scrollRangeX 1000, jumpThreshold 132 and cancelThreshold 20, scrollX of
        // 1088 or more (132 * 2 / 3 = 88) is jumpable, 1021 to 1087 is cancel, and anything lower
        // is hidden.
        if (scrollX >= jumpThreshold * 2 / 3 + scrollRangeX) {
            scrollTips = ScrollTips.SHOW_JUMPABLE;
            jumpable = true;
        } else if (scrollX > cancelThreshold + scrollRangeX) {
            jumpable = false;
            scrollTips = ScrollTips.SHOW_JUMPCANCLE;
        } else {
            jumpable = false;
            scrollTips = ScrollTips.HIDE;
        }
        // Reported on every call, including at the left end. The offset is the pull past the range
        // end and is negative while still inside the range.
        slideStateListener.onStateChanged(scrollTips, scrollX - scrollRangeX, halfWidth);
        if (scrollX > 0) {
            if (touching) {
                if (scrollX >= scrollRangeX) {
                    // Resistance grows with the pull: delta = deltaX × (1 − pull / (screen width −
                    // x100)) × scrollRatio. Example: with a 1080 px screen and x100 of 100, the
                    // denominator is 980; a pull of 490 with deltaX 20 and ratio 0.5 gives 20 ×
                    // 0.5 × 0.5 = 5.
                    delta = (int) (deltaX * (1 - (scrollX - scrollRangeX) * 1f / (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.x100))) * scrollRatio);
                }
                // When this step would land exactly at the start or exactly at the range end,
                // scrollOffset takes the raw deltaX only after 500 ms. Meanwhile this call reuses
                // the previous scrollOffset.
                if (scrollX + deltaX == 0 || scrollX - scrollRangeX + deltaX == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollOffset = deltaX;
                        }
                    }, 500);
                } else {
                    scrollOffset = delta;
                }
                return super.overScrollBy(scrollOffset, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, halfWidth, maxOverScrollY, isTouchEvent);
            } else {
                // Without a finger down, for example during a fling, the superclass gets the
                // unmodified values, including the original maxOverScrollX.
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
