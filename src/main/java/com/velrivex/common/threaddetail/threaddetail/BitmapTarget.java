/*
 * Receives a bitmap loaded by Glide and, only when it was built with result type 1, stores it in
 * the detail view's cachedBitmap field; for any other type the bitmap is dropped.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap> {

    final ThreadDetailView view;
    final int type;

    BitmapTarget(ThreadDetailView detailView, int resultType) {
        view = detailView;
        type = resultType;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (type == 1) {
            view.cachedBitmap = resource;
        }
    }
}
