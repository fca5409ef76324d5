/*
 * Keeps the clip timeline's scroll state in step with its RecyclerView: each scroll delta is added
 * to scrollOffset, which then drives the padding update, the select view's offset and the
 * clipRatio progress value. When scrolling comes to rest, the select view is synced again and the
 * optional callback is told the final ratio and offset.
 */
package cn.garmevio.miniVideo.widget;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class ClipTimeLineScrollListener extends RecyclerView.OnScrollListener {
    final ClipTimeLineView timeLineView;

    ClipTimeLineScrollListener(ClipTimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.e("zorvan", "scroll changened:" + timeLineView.scrollOffset);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // The callback is optional; the select view is synced whether or not it is set.
                if (timeLineView.timeLineCallback != null) {
                    timeLineView.timeLineCallback.onAlignedLeftMoved(timeLineView.clipRatio, timeLineView.scrollOffset);
                }
                timeLineView.selectView.setTotalOffset(timeLineView.scrollOffset);
                break;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // scrollOffset is a running sum of dx, so it is correct only if every scroll reaches this
        // listener; for example dx of 30 then -10 leaves it 20 higher. Padding, select view and
        // clipRatio are all derived from this sum.
        timeLineView.scrollOffset += dx;
        Log.e("zorvan", "scroll:" + timeLineView.scrollOffset + "--dx:" + dx);
        timeLineView.updateRecyclerPadding(timeLineView.scrollOffset);
        timeLineView.selectView.setTotalOffset(timeLineView.scrollOffset);
        timeLineView.clipRatio = timeLineView.computeScrollProgress(timeLineView.scrollOffset);
    }
}
