/*
 * Concrete paging source that turns cursor rows into Media. It drops items that are missing,
 * videos without a positive duration and, when includeEmpty is set, items whose aspect ratio
 * exceeds minRatio.
 */
package cn.garmevio.paging;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import cn.garmevio.albumlibs.model.Album;
import cn.garmevio.paging.model.Media;

import java.util.ArrayList;
import java.util.List;

class FilteredMediaDataSource extends AbstractMediaDataSource {
    final MediaDataSourceFactory factory;

    FilteredMediaDataSource(MediaDataSourceFactory factory, Context context,
                            Album album, AlbumQuery.AlbumOptions options) {
        super(context, album, options);
        this.factory = factory;
    }

    @Override
    @NonNull
    protected List<Media> readMedia(@NonNull Cursor cursor, @NonNull Album parent,
                                    int firstItemIndex) {
        List<Media> list = new ArrayList<>();
        // Starts one below so the first row gets firstItemIndex. The index also advances for
        // skipped rows, which keeps albumIndex equal to the query position.
        int i = firstItemIndex - 1;
        while (cursor.moveToNext()) {
            ++i;
            Media item = Media.valueOf(parent, i, cursor);
            if (item.isExist) {
                //视频时长为0的过度掉
                if(item.isVideo() && item.duration<=0){
                    continue;
                }
                // Both orientations are tested: 4000x1000 gives 4.0 and is skipped when minRatio
                // is 3. Items with a zero dimension are kept.
                if (factory.options.includeEmpty) {//过滤宽高比过大的
                    if (item.width != 0 && item.heigth != 0) {
                        float ratio = (float)item.width / item.heigth;

                        if (ratio > factory.options.minRatio) {
                            continue;
                        }

                        ratio = (float)item.heigth / item.width;
                        if (ratio > factory.options.minRatio) continue;
                    }
                }
                //不再判断可疑数据的Size，在数据库内过滤

                list.add(item);
            }
        }
        return list;
    }

    @Override
    boolean isMediaRow(@NonNull Cursor cursor, @NonNull Album parent) {
        // The count in refreshCount uses only Media.isMedia and not the filters in readMedia.
        return Media.isMedia(cursor);
    }
}
