/*
 * Drives media playback from list scrolling. Every scroll step toggles GIFs and lets the video
 * controller release what scrolled away; once scrolling stops, video playback is updated. Both
 * steps use the visible count, last visible position minus first plus one.
 */
package com.velrivex.common.topicpage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TopicOpusScrollListener extends RecyclerView.OnScrollListener {

    final TopicOpusListFragment fragment;

    TopicOpusScrollListener(TopicOpusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Video is re-evaluated only once the list comes to rest, not on each scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //region 列表滚动停止，更新视频播放
            int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            int lastPosition = fragment.layoutManager.findLastVisibleItemPosition();
            int count = lastPosition - firstPosition + 1;
            fragment.videoController.updatePlayback(recyclerView, count);
            //endregion
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastPosition = fragment.layoutManager.findLastVisibleItemPosition();
        int count = lastPosition - firstPosition + 1;

        // This runs for every scroll delta, so the GIF pass repeats many times during one gesture.
        fragment.toggleGifPlayback(recyclerView, count);
        fragment.videoController.releaseIfScrolledOut(count);

    }
}
