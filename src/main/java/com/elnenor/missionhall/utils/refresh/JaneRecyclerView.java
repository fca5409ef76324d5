/*
 * A RecyclerView that tells a pull-to-refresh container when a pull-down may start: only when the
 * list is empty or scrolled fully to the top. canPullUp always returns false, so pulling up never
 * starts.
 */
package com.elnenor.missionhall.utils.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.elnenor.beautymall.views.refresh.Pullable;

public class JaneRecyclerView extends RecyclerView implements Pullable {
    public static final String TAG = "JaneRecyclerView";
    /**
     * Kept by the setLayoutManager override so canPullDown can query it without calling
     * getLayoutManager.
     */
    private LayoutManager mLayoutManager;

    public JaneRecyclerView(Context context) {
        this(context, null);
    }

    public JaneRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaneRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        mLayoutManager = layout;
    }

    @Override
    public boolean canPullDown() {
        // A layout manager must be set first, and it must be a LinearLayoutManager or the cast
        // below fails. At position 0, a first child top of at least 0 means the first item is not
        // partly scrolled off.
        if (mLayoutManager.getItemCount() == 0) {
            return true;
        } else if (((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition() == 0
                && getChildAt(0).getTop() >= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
