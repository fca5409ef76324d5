/*
 * Decodes up to the first three paths in the page's selectedImages into small bitmaps and parks
 * them in the page's spareBitmap fields. It then posts SetAvatarBitmapsRunnable to the page's
 * handler, which moves them into the photo views on the handler's thread.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.graphics.Bitmap;

import com.velrivex.utils.BitmapUtils;
import com.velrivex.utils.CommonUtils;

class LoadAvatarsRunnable implements Runnable {
    final ReplyListPage page;

    LoadAvatarsRunnable(ReplyListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // selectedImages must hold at least one entry, because index 0 is read unchecked; each
        // bitmap is decoded sampled, then scaled to scaleBaseWidth(45), and entries after the
        // third are ignored.
        Bitmap bitmap = CommonUtils.decodeSampledBitmap(page.selectedImages.get(0), CommonUtils.scaleBaseWidth(45));
        page.spareBitmap1 = BitmapUtils.scaleBitmapSafe(bitmap, CommonUtils.scaleBaseWidth(45));

        if (page.selectedImages.size() > 1) {
            Bitmap bitmap2 = CommonUtils.decodeSampledBitmap(page.selectedImages.get(1), CommonUtils.scaleBaseWidth(45));
            page.spareBitmap2 = BitmapUtils.scaleBitmapSafe(bitmap2, CommonUtils.scaleBaseWidth(45));
        }

        if (page.selectedImages.size() > 2) {
            Bitmap bitmap3 = CommonUtils.decodeSampledBitmap(page.selectedImages.get(2), CommonUtils.scaleBaseWidth(45));
            page.spareBitmap3 = BitmapUtils.scaleBitmapSafe(bitmap3, CommonUtils.scaleBaseWidth(45));
        }

        page.handler.post(new SetAvatarBitmapsRunnable(this));
    }
}
