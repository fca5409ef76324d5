/*
 * A LinearLayoutManager that always refuses horizontal scrolling, so the RecyclerView's row of
 * items cannot be scrolled sideways; the clip view reference is only stored.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

 class NonScrollLayoutManager extends LinearLayoutManager {

    final VideoClipView clipView;

     NonScrollLayoutManager(VideoClipView videoClipView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        clipView = videoClipView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
