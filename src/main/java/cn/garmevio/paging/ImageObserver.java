/*
 * ContentObserver that invalidates the given data source on any change, but only when bit 1 of its
 * options' mediaType (images) is set. selfChange is ignored.
 */
package cn.garmevio.paging;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * 如果 加载的内容是图片
 */
class ImageObserver extends ContentObserver {

    final AbstractMediaDataSource dataSource;

    ImageObserver(final AbstractMediaDataSource dataSource, @Nullable Handler handler) {
        super(handler);
        this.dataSource = dataSource;
    }

    @Override
    public void onChange(boolean selfChange) {

        if (dataSource.options.includeImages()) {
            dataSource.invalidate();
        }
    }
}
