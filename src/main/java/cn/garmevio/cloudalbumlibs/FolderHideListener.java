/*
 * Hides the folder delete bar, re-lays out the refresh layout, then hands both views to the
 * delegate.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class FolderHideListener implements View.OnClickListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderHideListener(AbsAlbumFolderFrame frame) {
        super();
        folderFrame = frame;
    }

    @Override
    public void onClick(View view) {
        folderFrame.deleteBar.setVisibility(View.GONE);
        // GONE frees the bar's space, so the refresh layout is asked to lay out again to fill it.
        folderFrame.refreshLayout.requestLayout();

        if (folderFrame.delegate != null) {
            folderFrame.delegate.onFolderViewsReady(folderFrame.deleteBar, folderFrame.refreshLayout);
        }
    }
}
