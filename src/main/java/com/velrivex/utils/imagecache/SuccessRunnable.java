/*
 * Passes a decoded bitmap and its cache path to the listener's BitmapCallback on the looper it is
 * posted to. If the callback is null, the result is dropped.
 */
package com.velrivex.utils.imagecache;

import android.graphics.Bitmap;

class SuccessRunnable implements Runnable {
  final BitmapCache.BitmapLoadListener listener;
  final String url;
  final String path;
  final Bitmap bitmap;

  SuccessRunnable(BitmapCache.BitmapLoadListener listener, String url, String path, Bitmap bitmap) {
    this.listener = listener;
    this.url = url;
    this.path = path;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    if (this.listener.callback != null)
      this.listener.callback.onLoaded(this.url, this.path, this.bitmap);
  }
}
