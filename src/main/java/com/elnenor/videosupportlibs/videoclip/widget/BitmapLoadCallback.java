/*
 * Receives loaded thumbnails and posts each one, with its request, as a BitmapUpdateRunnable to
 * the clip view's RecyclerView, so the adapter change runs on the UI thread.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.thumbnail.BitmapLoader.BitmapLoadListener;
import com.elnenor.videosupportlibs.thumbnail.BitmapLoader.BitmapRequest;

 class BitmapLoadCallback implements BitmapLoadListener {
    final VideoClipView clipView;

     BitmapLoadCallback(VideoClipView view) {
        this.clipView = view;
    }

    @Override
    public void onBitmapLoaded(BitmapRequest request, Bitmap bitmap) {
        /*
         * 使用RecyclerView.post()方法，将视图的修改操作放到主线程中执行
         */
        clipView.recyclerView.post(new BitmapUpdateRunnable(this, bitmap, request));
    }
}
