/*
 * Performs the same three steps as FolderHideRunnable, but sets the disable flag before hiding the
 * bar; the end state is identical.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudAlbum.TransportManager;

class FolderLayoutRunnable implements Runnable {

    final CloudAlbumFolderFrame frame;

    FolderLayoutRunnable(CloudAlbumFolderFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        TransportManager.disabled = true;
        frame.deleteBar.setVisibility(View.GONE);
        frame.refreshLayout.requestLayout();
    }
}
