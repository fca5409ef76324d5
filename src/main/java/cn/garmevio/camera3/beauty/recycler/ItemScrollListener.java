/*
 * Holds back an item's expand-end notice until the RecyclerView it was added to stops scrolling.
 */
package cn.garmevio.camera3.beauty.recycler;

import androidx.recyclerview.widget.RecyclerView;

class ItemScrollListener extends RecyclerView.OnScrollListener {
    final ShapeItemView view;

    ItemScrollListener(ShapeItemView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.view.stateListener != null) {
                this.view.stateListener.onExpandEnd(this.view);
            }
            // Removing the view's scroll listener, which ItemAnimatorListener added, makes the
            // notice fire once rather than on every later idle.
            recyclerView.removeOnScrollListener(view.scrollListener);
        }
        super.onScrollStateChanged(recyclerView, newState);
    }
}
