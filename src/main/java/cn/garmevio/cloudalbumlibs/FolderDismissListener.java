/*
 * Forwards a click to the folder delegate's onRefresh and ignores it when no delegate is set.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class FolderDismissListener implements View.OnClickListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderDismissListener(AbsAlbumFolderFrame frame) {
        super();
        folderFrame = frame;
    }

    @Override
    public void onClick(View view) {
        if (folderFrame.delegate != null) {
            folderFrame.delegate.onRefresh();
        }
    }
}
