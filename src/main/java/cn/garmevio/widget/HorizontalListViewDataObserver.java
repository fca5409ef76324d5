/*
 * Relays adapter data-set notifications to a HorizontalListView. A change marks the data dirty,
 * while invalidation resets the view. Both clear the pressed state and the low-data flag, then
 * schedule a redraw and a relayout.
 */
package cn.garmevio.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView view;

    HorizontalListViewDataObserver(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.dataChanged = true;
        view.notifiedLowData = false;
        view.clearPressedState();
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated() {
        view.notifiedLowData = false;
        view.clearPressedState();
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
