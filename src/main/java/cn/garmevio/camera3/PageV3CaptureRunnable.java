/*
 * Copies captured pixels into a bitmap and, when the page ratio is 1.0 or 0.5625, crops it below
 * the top padding. When needed, it also rotates the bitmap by beautyLevel2. In camera mode 2 the
 * result becomes the page preview and message 24 is posted; in other modes it goes to the editor
 * with the page locked. The page's camera state returns to 0 at the end of every path.
 */
package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.IntBuffer;
import java.util.HashMap;

class PageV3CaptureRunnable implements Runnable {
    final CameraPageV3 page;
    final int width;
    final int height;
    final IntBuffer pixels;

    PageV3CaptureRunnable(CameraPageV3 activity, int w, int h, IntBuffer data) {
        page = activity;
        width = w;
        height = h;
        pixels = data;
    }

    @Override
    public void run() {
        Bitmap resultBitmap;
        System.gc();
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();//put完后一定要把指针移动到开始位置
        resultBitmap.copyPixelsFromBuffer(pixels);

        if (resultBitmap == null || resultBitmap.isRecycled()) {
            resultBitmap = null;
        } else {
            int y = 0;
            int h = height;
            // Only these two ratios crop. Rows start at frameTopPadding and the height is the
            // width times the ratio, so width 1080 with ratio 0.5625 gives round(607.5) = 608.
            // Other ratios keep the full frame.
            if (page.currentRatio == 1.0F || page.currentRatio == 0.5625F) {
                y = page.frameTopPadding;
                h = Math.round(width * page.currentRatio);
            }
            // A new bitmap is built only when rotation or cropping is needed; otherwise the copied
            // bitmap is used as is.
            if (page.beautyLevel2 > 0 || y > 0 || h != height) {
                //旋转
                Matrix matrix = new Matrix();
                matrix.postRotate(page.beautyLevel2);
                //裁剪
                Bitmap org = resultBitmap;
                resultBitmap = Bitmap.createBitmap(org, 0, y, width, h, matrix, true);
                // The uncropped source is recycled once the new bitmap exists.
                org.recycle();
            }
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            // Mode 2 keeps the bitmap as the preview and posts message 24; every other mode sends
            // it to the editor.
            if (page.cameraMode == 2) {
                page.mPreviewBitmap = resultBitmap;
                page.handler.sendEmptyMessage(24);
            } else {
                if (page.bottomControl != null) {
                    page.bottomControl.onPhotoTaken();
                }
                HashMap<String, Object> extra = page.cameraSite.extras;
                if (extra != null) {
                    // Written into the site's extras only when that map exists.
                    extra.put("lastPageId", 100);
                }
                page.isStickerPreviewBack = true;
                // The page is marked as locked and as returning from sticker preview before the
                // bitmap goes to the editor.
                page.isLocked = true;
                page.sendBitmapToEditor(resultBitmap);
            }
        }
        // Reset on every path, including when no bitmap was produced.
        page.cameraState = 0;
    }
}
