/*
 * Flags when the list is within two rows of its end and, on the next scroll-state change, starts
 * loading more.
 */
package cn.garmevio.cloudalbumlibs;

import android.widget.AbsListView;

class ListLoadMoreScrollListener implements AbsListView.OnScrollListener {
    final AbsAlbumListFrame listFrame;

    ListLoadMoreScrollListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // Example: first 10, visible 8, total 20 gives 18 >= 18, so dirty; an empty list with
        // total 0 always counts as near the end.
        listFrame.dirty = (first + visible >= total - 2);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (listFrame.dirty) {
            listFrame.beginLoadMore();
        }
    }
}
