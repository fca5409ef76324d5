/*
 * A RecyclerView that reports its edges for pull handling. It counts as at the top when it has no
 * items, or when item 0 is the first visible one and its top is not above the list, and it never
 * reports the bottom. It caches the layout manager from setLayoutManager for these checks and logs
 * the result of each touch dispatch, intercept and touch call without changing it.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class JaneRecyclerPullView extends RecyclerView implements EdgeScrollable {

    private RecyclerView.LayoutManager layoutManager;
    public static final String TAG = "JaneRecyclerPullView";
    private RecyclerView.Adapter adapter;


    public JaneRecyclerPullView(Context context) {
        this(context, null);
    }

    public JaneRecyclerPullView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaneRecyclerPullView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAtTop() {
        // An empty list counts as at the top; before a layout manager is set, both checks fail and
        // the result is false.
        if (layoutManager != null && layoutManager.getItemCount() == 0) {
            return true;
        }
        // Requires a LinearLayoutManager; first visible 0 with a top of -12 means the item is
        // partly scrolled off, so the result is false.
        return layoutManager != null && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean isAtBottom() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        Log.i(TAG, "dispatchTouchEvent: " + result);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = super.onInterceptTouchEvent(e);
        Log.i(TAG, "onInterceptTouchEvent: " + result);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = super.onTouchEvent(e);
        Log.i(TAG, "onTouchEvent: " + result);
        return result;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        this.layoutManager = layout;
    }
}
