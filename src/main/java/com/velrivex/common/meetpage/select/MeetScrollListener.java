/*
 * Drives media playback in the activity's list from scroll events. While scrolling, it updates GIF
 * playback and lets the video controller release video that has left view. When scrolling goes
 * idle, the controller updates playback for the visible items.
 */
package com.velrivex.common.meetpage.select;

import androidx.recyclerview.widget.RecyclerView;

class MeetScrollListener extends RecyclerView.OnScrollListener {
    final MeetMoreActivity activity;

    MeetScrollListener(MeetMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The visible count is the last visible position minus the first, plus one, so
            // positions 3 to 6 give 4.
            int visibleCount = (activity.layoutManager.findLastVisibleItemPosition() - activity.layoutManager.findFirstVisibleItemPosition()) + 1;
            activity.videoController.updatePlayback(recyclerView, visibleCount);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.layoutManager.findFirstVisibleItemPosition();
        int visibleCount = (activity.layoutManager.findLastVisibleItemPosition() - activity.layoutManager.findFirstVisibleItemPosition()) + 1;
        activity.updateGifPlayback(recyclerView, visibleCount);
        activity.videoController.releaseIfScrolledOut(visibleCount);
    }
}
