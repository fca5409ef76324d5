package com.elnenor.missionhall.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.ui.activities.MissionRecordActivity;
import com.elnenor.missionhall.utils.TimeManager;

/**
 * The pull-to-refresh frame of the mission records: its list pulled down from its top further
 * than threshold_show_enable and let go, it stays open by that much and the
 * records page loads its records again (the time of the pull is kept in
 * TimeManager.ptr_mission_record); the page closes it when they came (setTopMargin(0, false)).
 */
public class PTRRelativeLayout extends RelativeLayout {
    private Activity mActivity;
    private float mDownRawY;
    private boolean mRefreshing;

    public PTRRelativeLayout(Context context) {
        super(context);
    }

    public PTRRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public float getDownRawY() {
        return mDownRawY;
    }

    public void setInitDownRawY(float downRawY) {
        mDownRawY = downRawY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float threshold = getResources().getDimension(R.dimen.threshold_show_enable);
                if (!mRefreshing && pulledFromTop() && ev.getRawY() - mDownRawY > threshold) {
                    refresh((int) threshold);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(int openBy) {
        mRefreshing = true;
        TimeManager.ptr_mission_record = System.currentTimeMillis();
        setTopMargin(openBy, true);
        if (mActivity instanceof MissionRecordActivity) {
            ((MissionRecordActivity) mActivity).initMyData();
        }
    }

    /**
     * Whether the list was pulled down from its top: its adapter moves it down while it is (and
     * measures the pull from there, setInitDownRawY).
     */
    private boolean pulledFromTop() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof MarginLayoutParams && ((MarginLayoutParams) lp).topMargin > 0) {
                return true;
            }
        }
        return false;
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
