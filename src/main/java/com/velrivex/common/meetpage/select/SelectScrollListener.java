/*
 * Tracks scrolling of the fragment's list. While moving, it records the first visible position as
 * currentPage, updates GIF playback, and releases video scrolled away. When scrolling goes idle,
 * it updates video playback and reports ad exposure for the items at and just above the first
 * visible position.
 */
package com.velrivex.common.meetpage.select;

import androidx.recyclerview.widget.RecyclerView;

class SelectScrollListener extends RecyclerView.OnScrollListener{

    final SelectFragment fragment;

    SelectScrollListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int visibleCount = (fragment.listLayoutManager.findLastVisibleItemPosition() - fragment.listLayoutManager.findFirstVisibleItemPosition()) + 1;
            fragment.videoController.updatePlayback(recyclerView, visibleCount);
            int first = fragment.listLayoutManager.findFirstVisibleItemPosition();
            // loadCount holds the first position from the previous idle state, so exposure is sent
            // only when that position has changed. Position 0 is skipped because first - 1 would
            // be negative.
            if (first > 0 && fragment.loadCount != first) {
                try {
                    if (fragment.opusList.size() > first) {
                        fragment.trackAdExposure(fragment.opusList.get(first - 1));
                        fragment.trackAdExposure(fragment.opusList.get(first));
                    }
                } catch (Exception e) {
                    // Any exception from the list or tracking is printed here, and scrolling
                    // carries on.
                    e.printStackTrace();
                }
            }
            fragment.loadCount = first;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.currentPage = fragment.listLayoutManager.findFirstVisibleItemPosition();
        int visibleCount = (fragment.listLayoutManager.findLastVisibleItemPosition() - fragment.listLayoutManager.findFirstVisibleItemPosition()) + 1;
        fragment.updateGifPlayback(recyclerView, visibleCount);
        fragment.videoController.releaseIfScrolledOut(visibleCount);
    }
}
