/*
 * Forwards list scrolling to the activity's video handling: every scroll callback calls
 * updateVideoPlayback with false, and only settling into the idle state calls it with true.
 */
package com.velrivex.common.opusdetailpage;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener{
    final OpusDetailActivity activity;
    ListScrollListener(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScroll(AbsListView v, int s, int l, int c) {
        activity.updateVideoPlayback(v, false);
    }
    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.updateVideoPlayback(v, true);
        }
    }
}
