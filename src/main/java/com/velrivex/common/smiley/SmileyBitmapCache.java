/*
 * Synchronized in-memory cache of decoded bitmaps keyed by drawable resource id, bounded by an
 * LruCache that evicts the least recently used entries.
 */
package com.velrivex.common.smiley;

import android.graphics.Bitmap;
import android.util.LruCache;

public class SmileyBitmapCache {
    // 缓存上限为最大可用内存KB数的1/8
    private int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private LruCache<Integer, Bitmap> bitmapCache = new LruCache<Integer, Bitmap>(maxCacheSize/8) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            // Size is counted in KB to match the KB limit; a 64x64 ARGB bitmap counts as 16.
            return value.getByteCount() / 1024;
        }
    };

    public synchronized void putBitmap(int drawableId, Bitmap bitmap) {
        // The first insert for an id wins, and id 0 or a null bitmap is never stored.
        if(bitmapCache.get(drawableId) == null && drawableId != 0 && bitmap != null)
            bitmapCache.put(drawableId, bitmap);
    }

    public synchronized Bitmap getBitmap(int drawableId) {
        if(bitmapCache != null && drawableId != 0)
            return bitmapCache.get(drawableId);
        return null;
    }
}
