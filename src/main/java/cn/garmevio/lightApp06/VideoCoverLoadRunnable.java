/*
 * Loads the cover frame of the page's video and makes a mutable ARGB_8888 copy of it. The default
 * glass beauty filter is applied to the copy, both bitmaps are stored on the page, and coverReady
 * is set last.
 */
package cn.garmevio.lightApp06;

import android.graphics.Bitmap;

import cn.garmevio.image.FaceBeautyFilter;

class VideoCoverLoadRunnable implements Runnable
{
    final VideoPlayerListener loader;

    VideoCoverLoadRunnable(VideoPlayerListener p) {
        this.loader = p;
    }

    @Override
    public void run() {
        loader.page.coverBitmap = loader.loadCover(loader.page.videoPath);
        if (loader.page.coverBitmap != null && !loader.page.coverBitmap.isRecycled()) {
            // Filtering a copy keeps coverBitmap unfiltered next to beautyCoverBitmap.
            Bitmap bitmap = loader.page.coverBitmap.copy(Bitmap.Config.ARGB_8888, true);
            FaceBeautyFilter.applyGlassBeautyDefault(bitmap, 400 * 1024 * 1024);
            loader.page.beautyCoverBitmap = bitmap;

            // coverReady stays unchanged when loading returns null or a recycled bitmap.
            loader.page.coverReady = true;
        }
    }
}
