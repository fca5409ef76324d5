/*
 * A RecyclerView with edge checks for refresh containers: the top test matches
 * JaneRecyclerPullView, and the bottom test requires the last item to be fully visible and then
 * consults the adapter's stored position. Both checks read the layout manager cached by
 * setLayoutManager, so one must be set first, and isAtBottom also requires the adapter to be a
 * JaneRecycleAdapter.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class JaneRecyclerView extends RecyclerView implements EdgeScrollable {
    public static final String TAG = "JaneRecyclerView";

    private RecyclerView.LayoutManager layoutManager;

    public JaneRecyclerView(Context context) {
        this(context, null);
    }

    public JaneRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaneRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAtTop() {
        if (layoutManager != null && layoutManager.getItemCount() == 0) {
            return true;
        }
        return layoutManager != null && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                && getChildAt(0) != null
                && getChildAt(0).getTop() >= 0;
    }


    @Override
    public boolean isAtBottom() {
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // A single-item list is never at the bottom.
        if (layoutManager.getItemCount() == 1) {
            return false;
        }
        if (last != layoutManager.getItemCount() - 1) {
            return false;
        }
        // Children are indexed from the first visible item, so last - first picks the last visible
        // child; first 6 and last 9 give child 3.
        final View child = getChildAt(last - first);

        if (child == null) {
            return false;
        }
        if (child.getBottom() > getMeasuredHeight()) {
            return false;
        }
        // Passes when the adapter position is 0 or is not the last index: with 10 items, position
        // 0 or 4 gives true and position 9 gives false.
        int position = ((JaneRecycleAdapter) getAdapter()).getPosition();
        if (position == 0 || getAdapter().getItemCount() - 1 != position) {
            return true;
        }
        return false;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        layoutManager = layout;

    }

}
