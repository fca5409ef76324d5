package com.elnenor.videosupportlibs.videosplit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One save of BitmapCache, on its worker: the bitmap is written to the path as a JPEG (a path
 * that was saved before is not written again) and the cache's listener is told on the cache's
 * thread, with the flag when the save was flagged.
 */
class CacheTask implements Runnable {
    final BitmapCache cache;
    final String path;
    final Bitmap bitmap;
    final boolean flag;

    CacheTask(BitmapCache cache, String path, Bitmap bitmap, boolean flag) {
        this.cache = cache;
        this.path = path;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    @Override
    public void run() {
        File file = new File(path);
        if (!cache.savedPaths.contains(path) || !file.exists()) {
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            synchronized (cache.savedPaths) {
                cache.savedPaths.add(path);
            }
        }
        cache.handler.post(flag ? new FlaggedPathNotifier(this, file) : new PathNotifier(this, file));
    }
}
