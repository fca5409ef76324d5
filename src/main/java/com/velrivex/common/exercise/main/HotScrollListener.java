/*
 * Drives media playback in the hot fragment's list from scroll events, using the number of visible
 * rows. When scrolling settles, the video controller updates playback; while scrolling, GIF
 * playback is updated and videos that have left the screen are released.
 */
package com.velrivex.common.exercise.main;

import androidx.recyclerview.widget.RecyclerView;

class HotScrollListener extends RecyclerView.OnScrollListener {
    ExerciseHotFragment fragment;

    HotScrollListener(ExerciseHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The visible count is last minus first plus one: rows 3 to 6 give 4.
            int itemVisible = fragment.hotView.layoutManager.findLastVisibleItemPosition()
                    - fragment.hotView.layoutManager.findFirstVisibleItemPosition() + 1;
            fragment.videoController.updatePlayback(recyclerView, itemVisible);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemVisible = fragment.hotView.layoutManager.findLastVisibleItemPosition()
                - fragment.hotView.layoutManager.findFirstVisibleItemPosition() + 1;
        fragment.hotView.updateGifPlayback(recyclerView, itemVisible);
        fragment.videoController.releaseIfScrolledOut(itemVisible);
    }
}
