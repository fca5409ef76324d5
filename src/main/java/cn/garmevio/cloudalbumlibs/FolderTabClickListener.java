/*
 * Click handler for the folder tabs that acts only when the clicked view is the upload cell.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class FolderTabClickListener implements View.OnClickListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderTabClickListener(AbsAlbumFolderFrame frame) {
        folderFrame = frame;
    }

    @Override
    public void onClick(View view) {
        // Identity comparison, so any other view passed in is ignored.
        if (view == folderFrame.uploadCell) {
            if (folderFrame.delegate != null) {
                folderFrame.delegate.onUploadClick();
            }
        }
    }
}
