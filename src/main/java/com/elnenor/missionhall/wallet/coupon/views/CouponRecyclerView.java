/*
 * onInterceptTouchEvent records the down point and the row under it, and takes over the gesture
 * once a move is mostly horizontal and past the touch slop. onTouchEvent then, on up or cancel,
 * scrolls that row's content open by the delete button's width or back to 0. mSliding carries that
 * choice from one method to the other.
 */
package com.elnenor.missionhall.wallet.coupon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.R;

/**
 * The list of a coupon page: while isCanSlide, a coupon swiped to the left shows its delete button
 * (item_delete_coupon) and swiped to the right hides it again; a vertical drag scrolls the list.
 */
public class CouponRecyclerView extends RecyclerView {
    /**
     * isCanSlide is public and read on each move, so clearing it stops new swipes but does not
     * close a row that is already open.
     */
    public boolean isCanSlide = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private View mRow;
    private boolean mSliding;

    public CouponRecyclerView(Context context) {
        this(context, null);
    }

    public CouponRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
            mRow = findChildViewUnder(e.getX(), e.getY());
            mSliding = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && isCanSlide && mRow != null) {
            float dx = e.getX() - mDownX;
            // Example: with a slop of 8, dx -20 and dy 5 takes the gesture, while dx -20 and dy 30
            // leaves it to the list to scroll.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                mSliding = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding) {
            return super.onTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            View delete = mRow.findViewById(R.id.item_delete_coupon);
            int open = delete == null ? 0 : delete.getWidth();
            // Direction is judged only from the lift point against the down point: down at 300 and
            // up at 250 opens the row, while up at 320 closes it.
            mRow.scrollTo(e.getX() < mDownX ? open : 0, 0);
            mSliding = false;
        }
        return true;
    }
}
