/*
 * On pull-to-refresh, calls the list frame's reloadAfterDelete with 0, the same as
 * ListRefreshListener does.
 */
package cn.garmevio.cloudalbumlibs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ListPullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AbsAlbumListFrame listFrame;

    ListPullRefreshListener(AbsAlbumListFrame frame) {
        super();
        listFrame = frame;
    }

    @Override
    public void onRefresh() {
        listFrame.reloadAfterDelete(0);
    }
}
