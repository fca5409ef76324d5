/*
 * Glide target for a single reply image: once the bitmap is decoded, MultiImageView sizes its
 * single-image layout params from it and the bitmap is shown with those params.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageBitmapTarget extends SimpleTarget<Bitmap> {

    final MultiImageView imagesView;
    final ImageView imageView;

    ImageBitmapTarget(MultiImageView multiImageView, ImageView imageView) {
        this.imagesView = multiImageView;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The locals are named crosswise, so computeSingleImageParams receives the bitmap's real
        // width first and its real height second.
        int width = resource.getHeight();
        int height = resource.getWidth();
        imagesView.computeSingleImageParams(height, width);
        imageView.setLayoutParams(imagesView.singleImageParams);
        imageView.setImageBitmap(resource);
    }
}
