/*
 * LRU cache of bitmaps keyed by integer, where size is counted in kilobytes to match the
 * constructor's limit.
 */
package com.velrivex.common.share;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<Integer, Bitmap> {
    final ShareMoreView view;

    BitmapLruCache(ShareMoreView shareMoreView, int cacheSizeKb) {
        super(cacheSizeKb);
        this.view = shareMoreView;
    }

    @Override
    protected int sizeOf(Integer num, Bitmap bitmap) {
        // Rounds down to whole kilobytes. For example, 4320 row bytes times 1080 rows is 4665600
        // bytes, and divided by 1024 that counts as 4556.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
}
