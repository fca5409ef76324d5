/*
 * Glide target that loads a Bitmap and reports the outcome to an ImageLoadCallback, which must be
 * non-null.
 */
package cn.garmevio.campaignCenter.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class BitmapLoadTarget extends SimpleTarget<Bitmap> {
    final ImageLoader.ImageLoadCallback listener;

    BitmapLoadTarget(ImageLoader.ImageLoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        this.listener.onLoadFailed();
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap is reported as a failure, so the callback always receives either a bitmap
        // or onLoadFailed.
        if (resource != null) {
            this.listener.onResourceReady(resource);
        } else {
            this.listener.onLoadFailed();
        }
    }
}
