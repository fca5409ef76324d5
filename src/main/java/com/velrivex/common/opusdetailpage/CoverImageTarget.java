/*
 * Receives the decoded cover bitmap from Glide and shows it in the owner's cover image, switching
 * the scale type to FIT_XY first so the bitmap is stretched to the view's bounds.
 */
package com.velrivex.common.opusdetailpage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class CoverImageTarget extends SimpleTarget<Bitmap> {
    final OpusDetailView owner;

    CoverImageTarget(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        owner.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        owner.coverImage.setImageBitmap(resource);
    }
}
