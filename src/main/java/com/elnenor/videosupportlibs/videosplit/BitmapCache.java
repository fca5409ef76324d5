/*
 * Hands each bitmap to save, with its path and flag, to a CacheTask queued on its own cacheThread
 * looper, so save returns without waiting; notifier runnables report finished files through the
 * listener field.
 */
package com.elnenor.videosupportlibs.videosplit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BitmapCache {
    List<String> savedPaths = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the cache.
     */
    Handler handler = new Handler(Looper.myLooper());
    CacheListener listener;
    private LooperThread worker = new LooperThread("cacheThread");

    public void save(String path, Bitmap bitmap, boolean flag) {
        worker.post(new CacheTask(this, path, bitmap, flag));
    }

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    public interface CacheListener {
        void onFileReady(String path);

        void onFileReady(String path, boolean flag);
    }
}
