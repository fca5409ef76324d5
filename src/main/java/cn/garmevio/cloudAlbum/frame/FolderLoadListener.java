/*
 * On each transfer notice, shows frame.deleteBar if it is hidden and TransportManager.disabled is
 * false, then always passes the status and text to frame.showNotice, even when the bar stays
 * hidden.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

import cn.garmevio.cloudAlbum.TransportManager;

class FolderLoadListener implements TransportManager.NoticeListener {

    final CloudAlbumFolderFrame frame;

    FolderLoadListener(CloudAlbumFolderFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onNotice(int status, final String notice) {
        if (frame.deleteBar.getVisibility() != View.VISIBLE && TransportManager.disabled == false) {
            frame.deleteBar.setVisibility(View.VISIBLE);
        }
        frame.showNotice(status, notice);
    }
}
