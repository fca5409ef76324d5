/*
 * Main-thread callback that carries one decoded bitmap with its item and list index, and hands all
 * three to the scroller's cacheBitmapIfCurrent through the decode task that created it.
 */
package com.velrivex.ctrls;

import android.graphics.Bitmap;

class BitmapDeliverTask implements Runnable {
    final Bitmap bitmap;
    final ImgScroller.ImageItem item;
    final int index;
    final BitmapDecodeTask task;

    BitmapDeliverTask(BitmapDecodeTask task, Bitmap bitmap, ImgScroller.ImageItem imageItem2, int i) {
        this.task = task;
        this.bitmap = bitmap;
        this.item = imageItem2;
        this.index = i;
    }

    @Override
    public void run() {
        this.task.scroller.cacheBitmapIfCurrent(this.bitmap, this.item, this.index);
    }
}
