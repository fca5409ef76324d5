/*
 * A swipe-menu list that reports its edges for pull handling and refuses touches while a
 * ShopBagAdapter is in its EMPTY state. The top test reads the layout manager cached by
 * setLayoutManager, the bottom test always returns false, and touch results are logged through
 * BLog.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.adapters.ShopBagAdapter;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuRecyclerView;

public class JaneSwipeDeleteRecycle extends SwipeMenuRecyclerView implements EdgeScrollable {
    private boolean enabled = true;
    private RecyclerView.LayoutManager layoutManager;
    private static final String TAG = "JaneSwipeDeleteRecycle";

    public JaneSwipeDeleteRecycle(Context context) {
        this(context, null);
    }

    public JaneSwipeDeleteRecycle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaneSwipeDeleteRecycle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAtTop() {
        // No null checks here: a layout manager must be set, and when items exist the first child
        // must already be laid out.
        if (layoutManager.getItemCount() == 0) {
            return true;
        }
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        BLog.i(TAG, "dispatchTouchEvent: " + result);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // This log line reads the adapter before any check, so an adapter must be set before
        // touches arrive.
        BLog.i(TAG, "onTouchEvent:  getAdapter().getItemCount()" + getAdapter().getItemCount());
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof ShopBagAdapter) {
            ShopBagAdapter bagAdapter = (ShopBagAdapter) adapter;
            ShopBagAdapter.ShopBagaState state = bagAdapter.getState();
            // Returning false without calling super leaves the event unconsumed, so an empty bag's
            // list neither scrolls nor swipes and the touch passes up to the parent's
            // onTouchEvent.
            if (state == ShopBagAdapter.ShopBagaState.EMPTY) {
                return false;
            }
        }
        boolean result = super.onTouchEvent(e);
        BLog.i(TAG, "onTouchEvent: " + result);
        return result;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        layoutManager = layout;
    }

}
