/*
 * Glide target that hands the decoded bitmap to one page's image view, which scales it with its
 * own centre-crop setting.
 */
package com.velrivex.ctrls.wrapheightgallery;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageTarget extends SimpleTarget<Bitmap>{
    final ImagePagerAdapter adapter;
    final ImageView imageView;

    ImageTarget(ImagePagerAdapter adapter,ImageView imageView){
        this.adapter=adapter;
        this.imageView=imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        imageView.setImageBitmap(bitmap);
    }
}
