package com.velrivex.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its tap listener of single taps (once they are sure not to be the
 * start of a double tap) and of double taps made anywhere on it, its children included.
 */
public class GestureRelativeLayout extends RelativeLayout {
    public interface TapListener {
        boolean onDoubleTap2();

        boolean onSingleTapConfirmed2();
    }

    private TapListener mTapListener;
    private final GestureDetector mDetector;

    public GestureRelativeLayout(Context context) {
        this(context, null);
    }

    public GestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mTapListener != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mTapListener != null && mTapListener.onDoubleTap2();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mTapListener != null && mTapListener.onSingleTapConfirmed2();
            }
        });
    }

    public void setOnTapListener(TapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
