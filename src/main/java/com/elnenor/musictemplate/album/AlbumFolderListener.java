/*
 * Forwards the folder view's events to the album activity. Going back logs an event and calls
 * finishOrPreview. Picking a folder records its index, scrolls the grid to the top and loads that
 * album into the pager from offset 0.
 */
package com.elnenor.musictemplate.album;

import cn.garmevio.albumlibs.model.Album;

import com.elnenor.videotemplatelibs.R;

import app.util.toast.ToastUtils2;

class AlbumFolderListener implements AlbumFolderView.FolderListener {

    final AlbumActivity activity;

    AlbumFolderListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onBack() {
        ToastUtils2.onEvent(activity, R.string.照片视频相册_退出照片视频相册);
        activity.finishOrPreview();
    }

    @Override
    public void onAlbumSelected(Album album, int index) {
        // A null album leaves the selection and the grid untouched.
        if (album != null) {
            activity.selectedIndex = index;
            activity.recyclerView.scrollToPosition(0);
            activity.pager.selectAlbum(album, 0);
            activity.selectedIndex = index;
        }
    }
}
