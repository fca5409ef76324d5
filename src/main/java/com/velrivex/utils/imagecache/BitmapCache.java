/*
 * Downloads an image through the inherited file cache and turns the file into a bitmap whose
 * longer side is at most a requested length. loadBitmap wraps the caller's BitmapCallback in a
 * BitmapLoadListener and passes it to FileCache.load. The download then runs on a cache pool
 * thread, and onComplete decodes and scales the bitmap on that same thread. Progress, success and
 * failure are posted to the main looper through ProgressRunnable, SuccessRunnable and
 * FailureRunnable, so the caller's callback normally runs on the main thread.
 */
package com.velrivex.utils.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public class BitmapCache extends FileCache {
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private ExecutorService decodeExecutor = null;

  public void loadBitmap(String url, int maxSize, Bitmap.Config config, BitmapCallback callback) {
    // Invalid input is answered synchronously on the calling thread with a null path and bitmap,
    // not through the main handler.
    if ((url == null) || (maxSize <= 0)) {
      callback.onLoaded(url, null, null);
      return;
    }
    // The listener raises a maxSize below 10 to 10, so the bitmap side limit is never smaller than
    // that.
    BitmapLoadListener loadListener = new BitmapLoadListener(
        callback, maxSize, config);
    super.load(url, loadListener);
  }

  public void loadBitmap(String url, int maxSize, BitmapCallback callback) {
    // A null config lets decodeSampled pick one from the image type: ARGB_8888 for PNG, RGB_565
    // otherwise.
    loadBitmap(url, maxSize, null, callback);
  }

  // Decodes the file with a sample size that brings its longer side near maxSize, raising it on out-of-memory.
  private Bitmap decodeSampled(String path, int maxSize, Bitmap.Config config) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The bounds-only pass fills outWidth, outHeight and outMimeType without allocating pixels.
    options.inJustDecodeBounds = true;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    BitmapFactory.decodeFile(path, options);
    Bitmap bitmap = null;
    int longerSide = options.outWidth > options.outHeight ? options.outWidth
        : options.outHeight;
    if (longerSide > maxSize) {
      // Integer division gives a coarse sample size, for example a 3000 side with maxSize 1024
      // gives 2, and scaleToFit then does the exact fit.
      options.inSampleSize = (longerSide / maxSize);
    }
    options.inJustDecodeBounds = false;
    boolean decoded = false;
    while (!decoded)
      try {
        bitmap = BitmapFactory.decodeFile(path, options);
        decoded = true;
      } catch (OutOfMemoryError error) {
        options.inSampleSize += 1;
      }
    if (bitmap != null) {
      if (config == null) {
        String mimeType = options.outMimeType;
        if ((mimeType != null) && (mimeType.equals("image/png"))) {
          config = Bitmap.Config.ARGB_8888;
        } else {
          config = Bitmap.Config.RGB_565;
        }
      }
      // keepSmaller is true here, so a decoded image smaller than maxSize on both sides comes back
      // as decoded, without the chosen config being applied.
      return scaleToFit(bitmap, maxSize, config, true);
    }
    return null;
  }

  /**
   * Fits the longer side to maxSize and keeps the aspect ratio. For example, 1500x1000 with
   * maxSize 1024 gives ratio 1.5, width 1024 and height (int)(1024/1.5)=682, and 1000x1500 gives
   * 682x1024.
   */
  private Bitmap scaleToFit(Bitmap bitmap, int maxSize,
                            Bitmap.Config config, boolean keepSmaller) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // The test is strict, so an image with a side exactly equal to maxSize is still redrawn into a
    // new bitmap.
    if ((keepSmaller) && (width < maxSize) && (height < maxSize)) {
      return bitmap;
    }
    float ratio = (float) width / height;
    if (ratio < 1.0F) {
      width = (int) (maxSize * ratio);
      height = maxSize;
    } else {
      width = maxSize;
      height = (int) (maxSize / ratio);
    }
    return resizeBitmap(bitmap, width, height, config);
  }

  // Draws the bitmap into a new one of the given size, halving the size up to three times on out-of-memory.
  private Bitmap resizeBitmap(Bitmap bitmap, int width, int height,
                              Bitmap.Config config) {
    // Very thin images can round a side down to 0, and createBitmap rejects sizes below 1.
    if (width < 1) {
      width = 1;
    }
    if (height < 1) {
      height = 1;
    }
    Bitmap resized = null;
    int attempts = 0;
    boolean created = false;
    while ((!created) && (attempts < 3))
      try {
        resized = Bitmap.createBitmap(width, height, config);
        created = true;
      } catch (OutOfMemoryError error) {
        attempts++;
        width /= 2;
        height /= 2;
        error.printStackTrace();
      }
    // If all three attempts fail, the source bitmap is returned at its decoded size.
    if (resized == null) {
      return bitmap;
    }
    Canvas canvas = new Canvas(resized);
    // The scaled copy is smoothed.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    // A null source rectangle stretches the whole source into the destination, which uses the
    // possibly halved size actually allocated.
    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width,
        height), null);
    return resized;
  }

  public static abstract interface BitmapCallback {
    public abstract void onProgress(String url, int current, int total);

    public abstract void onLoaded(String url, String path, Bitmap bitmap);
  }

  /**
   * Runs on the download thread: it decodes the finished file there and posts every result to the
   * main looper. Its callback field is read by the three runnables when they run.
   */
  class BitmapLoadListener implements Downloader.DownloadListener2 {
    private int maxSize = 1024;
    private Bitmap.Config config = null;
    BitmapCache.BitmapCallback callback = null;

    public BitmapLoadListener(BitmapCache.BitmapCallback callback,
                              int size, Bitmap.Config config) {
      if (size < 10) {
        size = 10;
      }
      this.callback = callback;
      this.maxSize = size;
      this.config = config;
    }

    @Override
    public void onProgress(String url, int current, int total) {
      if (callback != null)
        mainHandler.post(new ProgressRunnable(this, url, current,
            total));
    }

    /**
     * A null path means the download failed. Decode exceptions are caught here and reported as
     * failure, and the failure then still carries the file path.
     */
    @Override
    public void onComplete(String url, String path) {
      Bitmap bitmap = null;
      if (path != null) {
        try {
          bitmap = decodeSampled(path, maxSize, config);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (bitmap != null) {
          mainHandler.post(new SuccessRunnable(this,
              url, path, bitmap));
          return;
        }
      }
      mainHandler.post(new FailureRunnable(this,
          url, path));
    }
  }
}
