/*
 * Turns a click into folderView.folderListener.onBack(), doing nothing when no folder listener is
 * set.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

class FolderCloseClickListener implements View.OnClickListener {

    final AlbumFolderView folderView;

    FolderCloseClickListener(AlbumFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View view) {
        if (folderView.folderListener != null) {
            folderView.folderListener.onBack();
        }
    }
}
