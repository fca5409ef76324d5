/*
 * Decodes up to three of the reply's selected images, each sampled and scaled to
 * scaleBaseWidth(45), into pendingImage1 to pendingImage3, then posts an UpdateImagesTask to the
 * reply's handler so the results are handled on that handler's thread.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.graphics.Bitmap;

import com.velrivex.utils.BitmapUtils;
import com.velrivex.utils.CommonUtils;

class ThreadImageLoader implements Runnable {

    final ThreadDetailInfoReply reply;

    ThreadImageLoader(ThreadDetailInfoReply ownerReply) {
        reply = ownerReply;
    }

    @Override
    public void run() {
        // Needs at least one entry in selectedImages; a fourth or later path is never decoded.
        Bitmap original1 = CommonUtils.decodeSampledBitmap(reply.selectedImages.get(0), CommonUtils.scaleBaseWidth(45));
        reply.pendingImage1 = BitmapUtils.scaleBitmapSafe(original1, CommonUtils.scaleBaseWidth(45));
        if (reply.selectedImages.size() > 1) {
            Bitmap original2 = CommonUtils.decodeSampledBitmap(reply.selectedImages.get(1), CommonUtils.scaleBaseWidth(45));
            reply.pendingImage2 = BitmapUtils.scaleBitmapSafe(original2, CommonUtils.scaleBaseWidth(45));
        }

        if (reply.selectedImages.size() > 2) {
            Bitmap original3 = CommonUtils.decodeSampledBitmap(reply.selectedImages.get(2), CommonUtils.scaleBaseWidth(45));
            reply.pendingImage3 = BitmapUtils.scaleBitmapSafe(original3, CommonUtils.scaleBaseWidth(45));
        }

        reply.handler.post(new UpdateImagesTask(this));
    }
}
