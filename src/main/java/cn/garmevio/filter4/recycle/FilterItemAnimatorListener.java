/*
 * Reports seek-bar tracking start and stop around an item's width animation. When the item ends
 * expanded, stop is reported at once if the parent list is idle, or left to the item's scroll
 * listener until scrolling settles.
 */
package cn.garmevio.filter4.recycle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

class FilterItemAnimatorListener extends AnimatorListenerAdapter {
    final FilterItem item;

    FilterItemAnimatorListener(FilterItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Start is reported for every animation, expanding or collapsing.
        if (item.progressListener != null) {
            item.progressListener.onStartTracking(item.seekBar);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Back at the base width: the item has collapsed
        if (item.currentHeight == item.expandedHeight) {
            item.removeSeekBar();
            if (item.progressListener != null) {
                item.progressListener.onStopTracking(item.seekBar);
            }
        } else {
            // The parent is cast to RecyclerView; a detached item has a null parent and then
            // nothing is reported.
            RecyclerView recyclerView = (RecyclerView) item.getParent();
            if (recyclerView != null) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (item.progressListener != null) {
                        item.progressListener.onStopTracking(item.seekBar);
                    }
                } else {
                    // Removing before adding keeps the listener from being registered twice when
                    // several animations end during one scroll.
                    recyclerView.removeOnScrollListener(item.scrollListener);
                    recyclerView.addOnScrollListener(item.scrollListener);
                }
            }
        }
    }
}
