/*
 * Glide target for an article's GIF. When the GIF is ready it becomes the content image. Its first
 * frame, run through ShareCardRenderer.applyFakeGlass, becomes the background of the holder's blur
 * view.
 */
package com.velrivex.common.meetpage.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.ShareCardRenderer;

class ArticleGifTarget extends SimpleTarget<GifDrawable> {
    final OpusArticleHolder holder;

    ArticleGifTarget(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
        holder.contentImage.setImageDrawable(resource);
        // Without a context there are no Resources to build the BitmapDrawable, so only the
        // content image is updated and the blur background keeps its old value.
        if (null != holder.context) {
            int color = 0x64000000;
            Bitmap bitmap = resource.getFirstFrame();
            bitmap = ShareCardRenderer.applyFakeGlass(bitmap, 10, color);
            BitmapDrawable drawable = new BitmapDrawable(holder.context.getResources(), bitmap);
            holder.blurImage.setBackground(drawable);
        }
    }
}
