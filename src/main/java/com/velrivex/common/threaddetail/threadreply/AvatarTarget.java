/*
 * Glide target that takes a loaded avatar bitmap, crops it with
 * ShareCardRenderer.cropRoundedSquare and shows the cropped bitmap in the ImageView it was built
 * with.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.ShareCardRenderer;

class AvatarTarget extends SimpleTarget<Bitmap> {

    AvatarTarget(ThreadPostAdapter.ThreadPostItem item, ImageView view){
        this.item = item;
        this.imageView = view;
    }

    final ThreadPostAdapter.ThreadPostItem item;
    final ImageView imageView;

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves the ImageView unchanged.
        if(resource != null){
            Bitmap result = ShareCardRenderer.cropRoundedSquare(resource);
            imageView.setImageBitmap(result);
        }
    }
}
