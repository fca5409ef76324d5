/*
 * Receives thumbnails from BitmapLoader and moves each result onto the clip view's RecyclerView
 * thread by posting a VideoClipBitmapRunnable, which updates the thumbnail list there.
 */
package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.thumbnail.BitmapLoader;

class VideoClipBitmapCallback implements BitmapLoader.BitmapLoadListener {
    final VideoClipView clipView;

    VideoClipBitmapCallback(VideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onBitmapLoaded(BitmapLoader.BitmapRequest item, Bitmap result) {
        clipView.recyclerView.post(new VideoClipBitmapRunnable(this, result, item));
    }
}
