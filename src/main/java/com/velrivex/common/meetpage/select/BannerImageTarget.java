/*
 * Takes a loaded banner bitmap and sizes its image view so the bitmap keeps its aspect ratio at
 * CommonUtils.shortSide width. It then shows the bitmap and notifies the adapter's load listener
 * with a null view. Results that arrive after the adapter is destroyed are dropped.
 */
package com.velrivex.common.meetpage.select;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;

class BannerImageTarget extends SimpleTarget<Bitmap> {
    final ImageView imageView;
    final AutoScrollViewPager.ImagePagerAdapter owner;

    BannerImageTarget(AutoScrollViewPager.ImagePagerAdapter owner, ImageView view) {
        this.owner = owner;
        this.imageView = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        if (owner.destroyed) {
            return;
        }
        // The cast requires the view's params to be FrameLayout.LayoutParams; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        // Height is shortSide times bitmap height over bitmap width; a short side of 1080 and a
        // 540x300 bitmap give 1080*300/540 = 600.
        params.height = (int) (((float) (CommonUtils.shortSide * bitmap.getHeight())) * 1.0f / ((float) bitmap.getWidth()));
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        if (owner.loadListener != null) {
            owner.loadListener.onClick(null);
        }
    }
}
