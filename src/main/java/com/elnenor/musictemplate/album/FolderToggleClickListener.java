/*
 * One click listener serves two views, told apart by identity: the title bar calls toggleList with
 * the opposite of expanded, the mask calls toggleList(true), and any other view is ignored.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

class FolderToggleClickListener implements View.OnClickListener {

    final AlbumFolderView folderView;

    FolderToggleClickListener(AlbumFolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View view) {
        // 切换列表显示
        if (view == folderView.titleBar) {
            folderView.toggleList(!folderView.expanded);
        } else if (view == folderView.mask) {
            folderView.toggleList(true);
        }
    }
}
