/*
 * Delivers a failed load to the listener's BitmapCallback as a null bitmap. The path is null when
 * the download failed and set when only decoding failed.
 */
package com.velrivex.utils.imagecache;

class FailureRunnable implements Runnable {
  final BitmapCache.BitmapLoadListener listener;
  final String url;
  final String path;

  FailureRunnable(BitmapCache.BitmapLoadListener listener, String url, String path) {
    this.listener = listener;
    this.url = url;
    this.path = path;
  }

  @Override
  public void run() {
    if (this.listener.callback != null)
      this.listener.callback.onLoaded(this.url, this.path, null);
  }
}
