/*
 * Glide target for the image loaded from message.sessionId in ImageItem.downloadImage. It works
 * with the AltProgressListener registered under the same key. It shows the placeholder and the
 * loading state when the load starts, and removes that progress listener once the load ends.
 */
package com.velrivex.common.news.chat.imgloader;

import android.graphics.drawable.Drawable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

class AltImageTarget extends SimpleTarget<GlideDrawable> {
    final ImageItem item;
    final ChatMessage message;

    AltImageTarget(ImageItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        item.setLoading(false);
        // Drops the listener registered under sessionId so later progress no longer reaches this
        // item.
        ImageLoaderInterceptor.removeListener(message.sessionId);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        item.imageView.setImageDrawable(placeholder);
        item.setLoading(true);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The view tag holds the key of the latest bound message. If a recycled item has since
        // been bound to another message, the tags differ, so the result is dropped and the loading
        // state and listener stay as they are.
        if (CommonUtils.md5(message.sessionId).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.imageView.setImageDrawable(resource);
            item.setLoading(false);
            ImageLoaderInterceptor.removeListener(message.sessionId);
        }

    }
}
