/*
 * Brackets a BaseItemWithAlphaFrContainer height animation with seek bar tracking calls:
 * onStopTracking when it starts and onStartTracking when it ends. If the parent RecyclerView is
 * still scrolling, the end call waits by registering the container's scroll listener.
 */
package cn.garmevio.makeup.makeup_abs;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

class AlphaFrContainerAnimListener implements Animator.AnimatorListener {
    final BaseItemWithAlphaFrContainer container;

    AlphaFrContainerAnimListener(BaseItemWithAlphaFrContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        //回调开始
        if (container.progressListener != null) {
            ((BaseItemWithAlphaFrContainer.SeekBarTrackingListener) container.progressListener).onStopTracking(container.seekBar);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Ending exactly at expandedHeight removes the content layout and clears the field, so
        // later update frames skip resizing it.
        if (container.currentHeight == container.expandedHeight) {
            if (container.contentLayout != null) {
                container.removeView(container.contentLayout);
                container.contentLayout = null;
            }
        }

        if (container.progressListener != null) {
            // The parent is cast to RecyclerView; with no parent, no end callback is sent.
            RecyclerView parent = (RecyclerView) container.getParent();
            if (parent != null) {
                if (parent.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (container.progressListener != null) {
                        ((BaseItemWithAlphaFrContainer.SeekBarTrackingListener) container.progressListener).onStartTracking(container.seekBar);
                    }
                } else {
                    parent.addOnScrollListener(container.scrollListener);
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
