/*
 * Background worker that drains the scroller's load queue from the front. Each request that has a
 * file path is decoded into a bitmap scaled to the scroller's imageSize, and the result is posted
 * to the main thread through BitmapDeliverTask. The loop ends when the queue is empty or the
 * scroller is marked destroyed, and then it clears loadTaskRunning.
 */
package com.velrivex.ctrls;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.velrivex.utils.BitmapUtils;

class BitmapDecodeTask implements Runnable {
    final ImgScroller scroller;

    BitmapDecodeTask(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        while (this.scroller.loadQueue.size() > 0) {
            ImgScroller.LoadRequest request;
            // Reading and removing the head happen together under the queue's own lock, so each
            // take consumes one request.
            synchronized (this.scroller.loadQueue) {
                request = this.scroller.loadQueue.get(0);
                this.scroller.loadQueue.remove(0);
            }
            if (request == null) {
                continue;
            } else {
                String filePath = request.item.filePath;
                if (filePath != null) {
                    Bitmap bitmap = BitmapUtils.decodeScaled(filePath, this.scroller.imageSize, false);
                    ImgScroller.ImageItem imageItem2 = request.item;
                    int i = request.index;
                    // Delivery is posted to the main looper, so cacheBitmapIfCurrent runs on the
                    // UI thread while decoding stays on this worker.
                    new Handler(Looper.getMainLooper()).post(new BitmapDeliverTask(this, bitmap, imageItem2, i));
                }
            }
            if (this.scroller.isDestroyed) {
                break;
            }
        }
        this.scroller.loadTaskRunning = false;
    }
}
