/*
 * Decodes up to three image paths on a background thread and scales each result. It stores the
 * bitmaps and success flags on the CircleProgressBar, then posts ImageUpdateTask to the bar's
 * handler so the views are changed on that handler's thread.
 */
package com.velrivex.common.circle;

import android.graphics.Bitmap;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.utils.BitmapUtils;
import com.velrivex.utils.CommonUtils;

class ImageLoadTask implements Runnable {
    final String[] paths;
    final CircleProgressBar progressBar;

    ImageLoadTask(CircleProgressBar instance, String[] path) {
        this.progressBar = instance;
        this.paths = path;
    }

    @Override
    public void run() {
        Bitmap b1, b2, b3;
        // paths[0] is read unchecked, since setProgressImage starts this task only for a non-empty
        // array. Each decode is bounded to 200 by 200, then scaled to CommonUtils.scaleWidth(45).
        b1 = BitmapLoader.decodeBitmap(progressBar.getContext(), paths[0], 200, 200);
        if (b1 != null) {
            Bitmap res = BitmapUtils.scaleBitmapSafe(b1, CommonUtils.scaleWidth(45));
            progressBar.progressBitmap = res;
            progressBar.loadOk = true;
        } else {
            progressBar.loadOk = false;
        }


        // Reset to true so missing paths count as success. With a single path, only loadOk can
        // turn false.
        progressBar.loadOk02 = true;
        progressBar.loadOk01 = true;
        if (paths.length > 1) {
            // The second path fills progressBitmap01 and sets loadOk02. The third, below, fills
            // progressBitmap02 and sets loadOk01.
            b2 = BitmapLoader.decodeBitmap(progressBar.getContext(), paths[1], 200, 200);
            if (b2 != null) {
                Bitmap res = BitmapUtils.scaleBitmapSafe(b2, CommonUtils.scaleWidth(45));
                progressBar.progressBitmap01 = res;
                progressBar.loadOk02 = true;
            } else {
                progressBar.loadOk02 = false;
            }
        }

        if (paths.length > 2) {
            b3 = BitmapLoader.decodeBitmap(progressBar.getContext(), paths[2], 200, 200);
            if (b3 != null) {
                Bitmap res = BitmapUtils.scaleBitmapSafe(b3, CommonUtils.scaleWidth(45));
                progressBar.progressBitmap02 = res;
                progressBar.loadOk01 = true;
            } else {
                progressBar.loadOk01 = false;
            }
        }
        // The flags and bitmaps are all written before this post, so the update task reads a
        // finished set.
        progressBar.handler.post(new ImageUpdateTask(this));
    }
}
