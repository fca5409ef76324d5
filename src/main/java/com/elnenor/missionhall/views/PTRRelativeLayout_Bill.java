package com.elnenor.missionhall.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.ui.fragments.BillListFragment;
import com.elnenor.missionhall.utils.TimeManager;

/**
 * The pull-to-refresh frame of the wallet's records: its list pulled down from its top further
 * than threshold_show_enable (its adapter moves the frame down by 1 while it is) and let go, it
 * stays open by that much and the records page loads them again (doPullToRefresh; the time of the
 * pull is kept in TimeManager.ptr_bill_record); the page closes it when they came.
 */
public class PTRRelativeLayout_Bill extends FrameLayout {
    private BillListFragment mFragment;
    private float mDownRawY;
    private boolean mRefreshing;

    public PTRRelativeLayout_Bill(Context context) {
        super(context);
    }

    public PTRRelativeLayout_Bill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(BillListFragment fragment) {
        mFragment = fragment;
    }

    public float getDownRawY() {
        return mDownRawY;
    }

    public void setInitRawY(float rawY) {
        mDownRawY = rawY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float threshold = getResources().getDimension(R.dimen.threshold_show_enable);
                if (!mRefreshing && topMargin() > 0 && ev.getRawY() - mDownRawY > threshold) {
                    mRefreshing = true;
                    TimeManager.ptr_bill_record = System.currentTimeMillis();
                    setTopMargin((int) threshold, true);
                    if (mFragment != null) {
                        mFragment.doPullToRefresh();
                    }
                } else if (!mRefreshing) {
                    setTopMargin(0, true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int topMargin() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    /**
     * Moves the frame down by topMargin (0 closes it), at once or animated.
     */
    public void setTopMargin(int topMargin, boolean animate) {
        if (topMargin == 0) {
            mRefreshing = false;
        }
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) {
            return;
        }
        if (!animate) {
            ((MarginLayoutParams) lp).topMargin = topMargin;
            setLayoutParams(lp);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(((MarginLayoutParams) lp).topMargin, topMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((MarginLayoutParams) lp).topMargin = (Integer) animation.getAnimatedValue();
                setLayoutParams(lp);
            }
        });
        animator.setDuration(200).start();
    }
}
