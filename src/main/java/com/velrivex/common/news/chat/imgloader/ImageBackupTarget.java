/*
 * Glide target for the senderName image in ImageItem.downloadImage, used when receiverId is empty
 * or contains "null". It shows the placeholder with the loading overlay at start and swaps in the
 * result only while the view tag still matches.
 */
package com.velrivex.common.news.chat.imgloader;

import android.graphics.drawable.Drawable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

class ImageBackupTarget extends SimpleTarget<GlideDrawable> {
    final ImageItem item;
    final ChatMessage message;

    ImageBackupTarget(ImageItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Clears loading without checking the tag, so it also runs after the item has been
        // rebound.
        item.setLoading(false);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        item.imageView.setImageDrawable(placeholder);
        item.setLoading(true);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (CommonUtils.md5(message.senderName).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.imageView.setImageDrawable(resource);
            item.setLoading(false);
        }
    }
}
