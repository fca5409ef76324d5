/*
 * Follows an item's expand/collapse animator: flags the view as animating while it runs and tells
 * the view's state listener when the change starts and when it has settled.
 */
package cn.garmevio.camera3.beauty.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

class ItemAnimatorListener extends AnimatorListenerAdapter {
    final ShapeItemView view;
    final ShapeExAdapterConfig config;

    ItemAnimatorListener(ShapeItemView view, ShapeExAdapterConfig config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animating = true;
        if (view.stateListener != null) {
            view.stateListener.onExpandStart(view);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animating = false;
        // Ending at baseWidth means the item collapsed, so its layout is finished and the end is
        // reported at once. Otherwise the parent RecyclerView is checked: while it scrolls, the
        // view's scroll listener reports the end once scrolling stops, and with no parent nothing
        // is reported.
        if (view.currentWidth == config.baseWidth) {
            view.finishLayout();
            if (view.stateListener != null) {
                view.stateListener.onExpandEnd(view);
            }
        } else {
            RecyclerView view = (RecyclerView) this.view.getParent();
            if (view != null) {
                if (view.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (this.view.stateListener != null) {
                        this.view.stateListener.onExpandEnd(this.view);
                    }
                } else {
                    view.addOnScrollListener(this.view.scrollListener);
                }
            }
        }
    }
}
