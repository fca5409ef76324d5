package com.velrivex.common.iamgeclip;

import android.graphics.Bitmap;
import android.view.View;

import com.velrivex.utils.CommonUtils;

class ClipConfirmListener implements View.OnClickListener {
    final ImageClipPage page;

    ClipConfirmListener(ImageClipPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // clipping is set before the clip and save and is cleared here only when no bitmap is
        // produced, so only the first tap that yields a bitmap does any work.
        if (!this.page.clipping) {
            this.page.clipping = true;
            Bitmap bmp = this.page.clipView.getClipBitmap(2048);
            if (bmp != null) {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                String path = CommonUtils.saveImgToDefault(bmp);
                // Width and height are read before recycle, because a recycled bitmap can't be
                // queried.
                bmp.recycle();
                this.page.clipListener.onClipComplete(path, width, height);
            } else {
                this.page.clipping = false;
            }
        }
    }
}
