/*
 * When the folder frame's dialog is cancelled, this exits the page, but only if frame.page is a
 * CloudAlbumPage; otherwise cancelling has no further effect.
 */
package cn.garmevio.cloudAlbum.frame;

import android.content.DialogInterface;

import cn.garmevio.cloudAlbum.CloudAlbumPage;

class FolderCancelListener implements DialogInterface.OnCancelListener {

    final CloudAlbumFolderFrame frame;

    FolderCancelListener(CloudAlbumFolderFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (frame.page instanceof CloudAlbumPage) {
            ((CloudAlbumPage) frame.page).exitPage();
        }
    }
}
