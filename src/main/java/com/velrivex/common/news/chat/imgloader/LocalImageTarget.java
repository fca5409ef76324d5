/*
 * Glide target for the zipSign image, the last fallback in ImageItem.downloadImage. It works with
 * the LocalProgressListener registered under zipSign. It shows the placeholder with the loading
 * overlay at start, and when the load ends it hides loading and removes that listener.
 */
package com.velrivex.common.news.chat.imgloader;

import android.graphics.drawable.Drawable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

class LocalImageTarget extends SimpleTarget<GlideDrawable> {
    final ImageItem item;
    final ChatMessage message;

    LocalImageTarget(ImageItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        item.setLoading(false);
        // Failure removes the listener regardless of the tag.
        ImageLoaderInterceptor.removeListener(message.zipSign);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        item.imageView.setImageDrawable(placeholder);
        item.setLoading(true);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The result is applied only while the tag still matches. On a mismatch the listener stays
        // registered under zipSign.
        if (CommonUtils.md5(message.zipSign).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.imageView.setImageDrawable(resource);
            item.setLoading(false);
            ImageLoaderInterceptor.removeListener(message.zipSign);
        }

    }
}
