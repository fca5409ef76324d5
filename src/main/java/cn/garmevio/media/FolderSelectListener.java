/*
 * Handles a tap on a folder row. The tap is ignored while the page is not ready, for example
 * during an animation. Otherwise the list is collapsed, and the album is reloaded only when a
 * different row was chosen.
 */
package cn.garmevio.media;

import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Album;

/**
 * 相册列表项点击回调逻辑
 */
class FolderSelectListener implements MediaFolderAdapter.FolderSelectCallback {

    final MediaPage page;

    FolderSelectListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onFolderSelected(@NonNull View view, int position, @NonNull Album item) {
        if (!page.ready) return;
        page.collapseFolder();
        if (position != page.selectedAlbumIndex) {
            page.loadAlbum(position, item);
        }
    }

}
