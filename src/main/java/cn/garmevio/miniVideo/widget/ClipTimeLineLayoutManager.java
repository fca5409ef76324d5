/*
 * Linear layout manager for the clip timeline that allows horizontal scrolling only while the
 * timeline view's editMode is set; the flag is read on every query, so toggling it takes effect
 * without replacing the manager.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 剪辑时间轴layoutManager
 *
 */

class ClipTimeLineLayoutManager extends LinearLayoutManager {
    final ClipTimeLineView timeLineView;

    ClipTimeLineLayoutManager(ClipTimeLineView timeLineView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.timeLineView = timeLineView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return timeLineView.editMode;
    }
}
