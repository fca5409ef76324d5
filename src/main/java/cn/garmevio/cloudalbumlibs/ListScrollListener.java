/*
 * Same logic as ListLoadMoreScrollListener: marks the list dirty near its end and begins loading
 * more on a scroll-state change.
 */
package cn.garmevio.cloudalbumlibs;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final AbsAlbumListFrame listFrame;

    ListScrollListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // Near the end means the last visible row is at most two short: first 5, visible 10, total
        // 17 gives 15 >= 15.
        listFrame.dirty = (first + visible >= total - 2);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (listFrame.dirty) {
            listFrame.beginLoadMore();
        }
    }
}
