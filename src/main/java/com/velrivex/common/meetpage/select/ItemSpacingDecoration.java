/*
 * Adds a scaled top gap of 20 above every list item except the first, so items are separated
 * without an extra gap above the list.
 */
package com.velrivex.common.meetpage.select;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.utils.CommonUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final MeetMoreActivity activity;

    ItemSpacingDecoration(MeetMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position rather than the child index, so recycled views at position 0
        // still get no gap.
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = CommonUtils.scaleWidth(20);
        }
    }
}
