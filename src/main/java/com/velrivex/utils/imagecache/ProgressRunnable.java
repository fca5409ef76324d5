/*
 * Carries one progress report from the download thread to the listener's BitmapCallback on the
 * main looper. total is the content length, or -1 when it is unknown or zero.
 */
package com.velrivex.utils.imagecache;

class ProgressRunnable implements Runnable {
  final BitmapCache.BitmapLoadListener listener;
  final String url;
  final int current;
  final int total;

  ProgressRunnable(BitmapCache.BitmapLoadListener listener, String url, int current, int total) {
    this.listener = listener;
    this.url = url;
    this.current = current;
    this.total = total;
  }

  @Override
  public void run() {
    if (this.listener.callback != null)
      this.listener.callback.onProgress(this.url, this.current, this.total);
  }
}
