/*
 * Reports the start and end of a list item's width animation to the item's seek callback. When the
 * width ends on collapsedWidth, the item is told it collapsed and the end is reported at once.
 * Otherwise the end is reported only if the parent list is idle. If the list is still scrolling,
 * the report waits for the item's scroll listener.
 */
package cn.garmevio.makeup.makeup2;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

class ItemAnimatorListener implements Animator.AnimatorListener {
    final Makeup2ListItem item;

    ItemAnimatorListener(Makeup2ListItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (item.seekCallback != null) {
            item.seekCallback.onAnimStart(item.seekBar);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (item.currentWidth == item.collapsedWidth) {
            item.onCollapsed();
            if (item.seekCallback != null) {
                item.seekCallback.onAnimEnd(item.seekBar);
            }
        } else {
            // The parent is cast to RecyclerView, so the item must sit directly inside one.
            RecyclerView parent = (RecyclerView) item.getParent();
            // If the item is detached when an expansion ends, no end event is sent.
            if (parent != null) {
                if (parent.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (item.seekCallback != null) {
                        item.seekCallback.onAnimEnd(item.seekBar);
                    }
                } else {
                    parent.addOnScrollListener(item.scrollListener);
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
