/*
 * Turns a click into the folder delegate's onCreateAlbumClick call; with no delegate set the click
 * does nothing.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class FolderConfirmListener implements View.OnClickListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderConfirmListener(AbsAlbumFolderFrame frame) {
        super();
        folderFrame = frame;
    }

    @Override
    public void onClick(View view) {
        if (folderFrame.delegate != null) {
            folderFrame.delegate.onCreateAlbumClick();
        }
    }
}
