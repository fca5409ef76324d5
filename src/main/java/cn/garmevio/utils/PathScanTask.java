/*
 * Runnable that registers its stored path by calling MediaUtils.addToGalleryNow; addToGallery
 * posts it to the calling Activity's UI thread.
 */
package cn.garmevio.utils;

import android.content.Context;

final class PathScanTask implements Runnable {
    final Context context;
    final String path;

    PathScanTask(Context c, String path) {
        this.context = c;
        this.path = path;
    }

    @Override
    public void run() {
        MediaUtils.addToGalleryNow(context, path);
    }
}
