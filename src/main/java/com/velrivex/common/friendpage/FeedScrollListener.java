/*
 * Keeps the friend feed's media and pull-to-refresh in step with scrolling. Each scroll step plays
 * GIFs in the visible rows, releases video that scrolled out and enables refresh only at the very
 * top. When scrolling settles, video playback is updated.
 */
package com.velrivex.common.friendpage;

import androidx.recyclerview.widget.RecyclerView;

class FeedScrollListener extends RecyclerView.OnScrollListener
{
    final FriendFragment fragment;

    FeedScrollListener(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The count spans the first to the last visible position inclusive: first 2 and last 5
            // give 4 rows.
            int visibleItemCount = fragment.layoutManager.findLastVisibleItemPosition() - fragment.layoutManager.findFirstVisibleItemPosition() + 1;
            // Playback is only re-evaluated once the list is idle, not on every scroll frame.
            fragment.videoController.updatePlayback(recyclerView, visibleItemCount);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // This is recomputed on every scroll step because the visible range changes as the list
        // moves.
        int visibleItemCount = fragment.layoutManager.findLastVisibleItemPosition() - fragment.layoutManager.findFirstVisibleItemPosition() + 1;

        fragment.playGifInVisibleItems(recyclerView, visibleItemCount);

        fragment.videoController.releaseIfScrolledOut(visibleItemCount);

        // 滚动到顶部时才允许下拉刷新
        boolean isTop = fragment.layoutManager.findFirstVisibleItemPosition() == 0 && !recyclerView.canScrollVertically(-1);
        // Both checks are needed: position 0 can be visible while partly scrolled off, and
        // canScrollVertically(-1) is false only when the list is flush at its top.
        fragment.refreshLayout.setEnabled(isTop);
    }
}
