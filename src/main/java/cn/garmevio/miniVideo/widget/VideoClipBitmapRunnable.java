/*
 * Applies one loaded thumbnail on the UI thread: stores it at its request index and refreshes that
 * adapter row.
 */
package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.thumbnail.BitmapLoader;

class VideoClipBitmapRunnable implements Runnable {
    final VideoClipBitmapCallback owner;
    final Bitmap bitmap;
    final BitmapLoader.BitmapRequest item;

    VideoClipBitmapRunnable(VideoClipBitmapCallback owner, Bitmap bitmap, BitmapLoader.BitmapRequest item) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.item = item;
    }

    @Override
    public void run() {
        // A null bitmap leaves the slot unchanged; the index must already exist in thumbnails,
        // because set replaces an element and never grows the list.
        if (bitmap != null) {
            owner.clipView.thumbnails.set(item.index, bitmap);
            owner.clipView.adapter.notifyItemChanged(item.index);
        }
    }
}
