/*
 * Turns a rendered frame's IntBuffer of pixels into a Bitmap, optionally rotating it by
 * page.filterId and cropping it for the 1:1 and 0.5625 ratios. In cameraMode 2 the bitmap is
 * stored as page.lastPreviewBitmap and message 24 is posted; otherwise the page is marked finished
 * and the bitmap is handed to jumpEditBeautify.
 */
package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.Buffer;
import java.nio.IntBuffer;

class PixelBufferTask implements Runnable {
    final CameraPageV4 page;

    final int width;

    final int height;

    final IntBuffer pixels;

    PixelBufferTask(CameraPageV4 page, int width, int height, IntBuffer pixels) {
        this.page = page;
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    @Override
    public void run() {
        System.gc();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ((Buffer) pixels).rewind();
        bmp.copyPixelsFromBuffer(pixels);
        if (bmp == null || bmp.isRecycled()) {
            bmp = null;
        } else {
            int top = 0;
            int bottom = height;
            // For these two ratios the crop starts at frameTopPadding and keeps round(width ×
            // ratio) rows. For example, with width 720 and ratio 0.5625, 405 rows are kept; top +
            // bottom must not exceed height, or createBitmap throws.
            if (page.ratio == 1.0f || page.ratio == 0.5625f) {
                top = page.frameTopPadding;
                bottom = Math.round(width * page.ratio);
            }
            if (page.filterId > 0 || top > 0 || bottom != height) {
                Matrix matrix = new Matrix();
                matrix.postRotate(page.filterId);
                // bottom is passed as the crop height, not as an end row.
                Bitmap newBmp = Bitmap.createBitmap(bmp, 0, top, width, bottom, matrix, true);
                bmp.recycle();
                bmp = newBmp;
            }
        }
        if (bmp != null && !bmp.isRecycled()) {
            if (page.cameraMode == 2) {
                page.lastPreviewBitmap = bmp;
                page.handler.sendEmptyMessage(24);
            } else {
                if (page.bottomControl != null) {
                    page.bottomControl.onLeavePage();
                }
                if (page.pageParams.params != null) {
                    page.pageParams.params.put("lastPageId", 100);
                }
                page.isStickerPreviewBack = true;
                page.finished = true;
                page.jumpEditBeautify(bmp);

            }
        }
        // Cleared on every path, including when no bitmap was produced.
        page.isRecordStopped = false;
    }
}
