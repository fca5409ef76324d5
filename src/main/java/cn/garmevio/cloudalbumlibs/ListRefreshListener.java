/*
 * Handles the list's swipe refresh by calling reloadAfterDelete(0) on the frame, matching
 * ListPullRefreshListener.
 */
package cn.garmevio.cloudalbumlibs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AbsAlbumListFrame listFrame;

    ListRefreshListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onRefresh() {
        listFrame.reloadAfterDelete(0);
    }
}
