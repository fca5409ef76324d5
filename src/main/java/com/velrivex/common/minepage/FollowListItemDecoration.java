/*
 * Adds a top gap above the first follow or fan list item only; other items keep the offsets from
 * the base class.
 */
package com.velrivex.common.minepage;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.utils.CommonUtils;

/**
 * 关注/粉丝列表 - 首项顶部间距
 */
class FollowListItemDecoration extends RecyclerView.ItemDecoration {
    private final FollowListActivity activity;

    FollowListItemDecoration(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter layout position is used, so only list item 0 gets the gap, even after
        // scrolling.
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            outRect.top = CommonUtils.scaleWidth(20);
        }
    }
}
