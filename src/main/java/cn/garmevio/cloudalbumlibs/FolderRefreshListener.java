/*
 * On a swipe refresh, keeps the spinner showing and calls the delegate's onDeleteClick if a
 * delegate is set.
 */
package cn.garmevio.cloudalbumlibs;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderRefreshListener(AbsAlbumFolderFrame frame) {
        super();
        folderFrame = frame;
    }

    @Override
    public void onRefresh() {
        // The spinner is set on here, before the delegate is called.
        folderFrame.refreshLayout.setRefreshing(true);

        if (folderFrame.delegate != null) {
            folderFrame.delegate.onDeleteClick();
        }
    }
}
