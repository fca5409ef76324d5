/*
 * Loads albums through AlbumQuery on the background executor. It then replaces the repository's
 * shared albums list and posts albumRunnable, so callbacks fire on the main thread.
 */
package cn.garmevio.paging;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.garmevio.albumlibs.model.Album;

import java.util.List;

class AlbumLoader extends DataLoader<List<Album>> {

    final MediaRepository repository;
    final Context context;
    final AlbumQuery.AlbumOptions options;

    AlbumLoader(MediaRepository repository, Context context, AlbumQuery.AlbumOptions options) {
        this.repository = repository;
        this.context = context;
        this.options = options;
    }

    @Override
    protected List<Album> loadData() {
        return AlbumQuery.queryAlbums(context, options);
    }

    @Override
    protected void deliverData(@Nullable List<Album> data) {
        // A null result leaves the previous albums untouched and posts nothing.
        if (data != null) {
            repository.albums.clear();
            repository.albums.addAll(data);
            PagingTaskExecutor.getMainExecutor().execute(repository.albumRunnable);
        }
    }
}
