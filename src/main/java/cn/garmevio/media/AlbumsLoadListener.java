/*
 * Receives the album list from the media repository and copies it into the folder adapter and the
 * page's album cache. It then loads the album the page had selected, falling back to the first
 * album when the saved index no longer exists.
 */
package cn.garmevio.media;

import androidx.annotation.NonNull;

import cn.garmevio.paging.MediaRepository;
import cn.garmevio.albumlibs.model.Album;

import java.util.List;

/**
 * 相册列表数据加载完成回调
 */
class AlbumsLoadListener implements MediaRepository.AlbumCallback {

    final MediaPage page;

    AlbumsLoadListener(MediaPage page) {
        this.page = page;
    }

    @Override
    public void onAlbumsLoaded(@NonNull List<Album> albums) {
        // 绑定到相册选择列表
        if (page.folderAdapter != null) {
            page.folderAdapter.submitList(albums);
        }
        // An empty result leaves page.albums and the bottom bar untouched; only the folder adapter
        // is emptied above.
        if (albums.isEmpty()) {
            // 相册数据为空，default cover/title 足够
        } else {
            page.albums.clear();
            page.albums.addAll(albums);
            // Example: a saved index of 5 with only 3 albums resets both the page index and the
            // shared static index to 0, so albums.get(0) is loaded.
            if (page.selectedAlbumIndex >= albums.size()) {
                // 索引越界时回到第一个相册
                page.selectedAlbumIndex = 0;
                MediaPage.currentAlbumIndex = 0;
            }
            Album album = albums.get(page.selectedAlbumIndex);
            page.loadAlbum(page.selectedAlbumIndex, album);
        }
    }

}
