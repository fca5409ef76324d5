/*
 * Runnable that registers its stored path by calling MediaUtils.addToGalleryNow; addToGallery
 * posts it to the current activity's UI thread.
 */
package cn.garmevio.utils;

import android.content.Context;

final class PathScanTaskAlt implements Runnable {
    final Context context;
    final String path;

    PathScanTaskAlt(Context c, String path) {
        this.context = c;
        this.path = path;
    }

    @Override
    public void run() {
        MediaUtils.addToGalleryNow(context, path);
    }
}
