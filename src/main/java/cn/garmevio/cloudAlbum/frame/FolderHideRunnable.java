/*
 * Hides frame.deleteBar, sets TransportManager.disabled so that FolderLoadListener does not show
 * the bar again on later notices, and requests a new layout of the refresh layout.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudAlbum.TransportManager;

class FolderHideRunnable implements Runnable {

    final CloudAlbumFolderFrame frame;

    FolderHideRunnable(CloudAlbumFolderFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.deleteBar.setVisibility(View.GONE);
        TransportManager.disabled = true;
        frame.refreshLayout.requestLayout();
    }
}
