/*
 * ContentObserver that invalidates the given data source on any change, but only when bit 2 of its
 * options' mediaType (videos) is set. selfChange is ignored.
 */
package cn.garmevio.paging;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * 如果 加载的内容是视频
 */
class VideoObserver extends ContentObserver {

    final AbstractMediaDataSource dataSource;

    VideoObserver(final AbstractMediaDataSource dataSource, @Nullable Handler handler) {
        super(handler);
        this.dataSource = dataSource;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (dataSource.options.includeVideos()) {
            dataSource.invalidate();
        }
    }
}
