/*
 * Creates the paging sources for one album and its options; each source reads the filter options
 * back through this factory.
 */
package cn.garmevio.paging;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.paging.model.Media;

class MediaDataSourceFactory extends DataSource.Factory<Integer, Media> {
    @NonNull
    final AlbumQuery.AlbumOptions options;
    @NonNull
    private final Context context;
    @NonNull
    private final Album album;

    MediaDataSourceFactory(
            @NonNull Context context, @NonNull Album album,
            @NonNull AlbumQuery.AlbumOptions options) {
        this.context = context;
        this.album = album;
        this.options = options;
    }

    @Override
    public DataSource<Integer, Media> create() {
        // Returns a new source on each call, since the paging library asks the factory for a
        // replacement after every invalidation.
        return new FilteredMediaDataSource(this,context,album,options);
    }
}
