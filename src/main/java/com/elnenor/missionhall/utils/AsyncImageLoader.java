/*
 * Keeps a process-wide map from image URL to a softly referenced Bitmap and serves lookups from
 * it. getInstance builds the single loader from the first Context passed. loadDrawable only reads
 * the map, which is public, so callers put entries in it directly.
 */
package com.elnenor.missionhall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class AsyncImageLoader {
    private static AsyncImageLoader asyncImageLoader = null;

    /**
     * 存放图片的软引用
     */
    public Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * 创建线程池
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * A no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();

    private Context mContext;

    private AsyncImageLoader(Context context) {
        mContext = context;
    }

    /**
     * 单例
     */
    public static AsyncImageLoader getInstance(Context context) {
        // Later calls ignore their Context argument and return the loader built with the first
        // one.
        if (asyncImageLoader == null) {
            synchronized (AsyncImageLoader.class) {
                if (asyncImageLoader == null) {
                    asyncImageLoader = new AsyncImageLoader(context);
                }
            }
        }
        return asyncImageLoader;
    }

    /**
     * 只从缓存中取图片，未命中时返回null
     */
    public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
        // Returns null both for an unknown URL and for one whose Bitmap the garbage collector has
        // already reclaimed under memory pressure. In the second case the stale entry stays in the
        // map.
        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
            if (softReference.get() != null) {
                return softReference.get();
            }
        }
        return null;
    }


    /**
     * 下载图片的回调接口
     */
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap);
    }
}
