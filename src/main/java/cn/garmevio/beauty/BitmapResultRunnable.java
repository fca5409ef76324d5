/*
 * Hands a loaded bitmap to its task's onBitmapLoaded when run, so the delivery can be queued or
 * posted as a Runnable.
 */
package cn.garmevio.beauty;

import android.graphics.Bitmap;

class BitmapResultRunnable implements Runnable {
    final BeautyPage.BitmapTask owner;
    final Bitmap bitmap;

    BitmapResultRunnable(BeautyPage.BitmapTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.onBitmapLoaded(bitmap);
    }
}
