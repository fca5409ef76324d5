/*
 * Two helpers that set an ImageView to the full screen width and pick its height to keep an aspect
 * ratio: from a bitmap's size in one, from the view's current size in the other.
 */
package com.elnenor.missionhall.info.videos;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImgUtils {
    private static final String TAG = "ImgUtils";

    public static void resizeImageView(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) return;
        // Example: a 1280x720 bitmap gives a rate of about 1.778; on a 1080 px screen the height
        // becomes 607 after truncation.
        float rateImg = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (lp.width / rateImg);
        imageView.setLayoutParams(lp);
    }

    public static void resizeImageView2(ImageView iv, boolean isBitmap){
        if(!isBitmap) return;
        // Uses the laid-out size; before layout both are 0, the rate is NaN and the height ends up
        // 0.
        int imgW = iv.getWidth();
        int imgH = iv.getHeight();
        int screenW = iv.getContext().getResources().getDisplayMetrics().widthPixels;
        Log.e(TAG, "resizeImageView2: " + screenW + " ;  width = " + imgW +" ; height = " + imgH);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = screenW;
        float rateImg = imgW * 1.0f/imgH;
        lp.height = (int) (lp.width/rateImg);
        iv.setLayoutParams(lp);
    }
}
