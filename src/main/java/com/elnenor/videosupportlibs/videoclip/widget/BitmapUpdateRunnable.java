/*
 * Applies one loaded thumbnail on the UI thread: the bitmap replaces the adapter item at the
 * request's index, and only that position is refreshed.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.thumbnail.BitmapLoader.BitmapRequest;

class BitmapUpdateRunnable implements Runnable {

    final BitmapLoadCallback owner;
    final Bitmap bitmap;
    final BitmapRequest request;

     BitmapUpdateRunnable(BitmapLoadCallback bitmapLoadCallback, Bitmap bitmap, BitmapRequest request) {
        this.owner = bitmapLoadCallback;
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    public void run() {
        // A null bitmap leaves the current item untouched and triggers no refresh.
        if (bitmap != null) {
            owner.clipView.adapterItems.set(request.index, bitmap);
            owner.clipView.adapter.notifyItemChanged(request.index);
        }
    }
}
