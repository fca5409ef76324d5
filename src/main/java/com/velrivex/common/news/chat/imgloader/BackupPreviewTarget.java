/*
 * Glide target for the senderName preview that ImageItem.loadImage starts for version 2 messages.
 * Success and failure both act only while the view tag still matches md5 of senderName, so an item
 * rebound to another message keeps the state set by its newer load.
 */
package com.velrivex.common.news.chat.imgloader;

import android.graphics.drawable.Drawable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

class BackupPreviewTarget extends SimpleTarget<GlideDrawable> {
    final ImageItem item;
    final ChatMessage message;

    BackupPreviewTarget(ImageItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        item.imageView.setImageDrawable(placeholder);
        item.setLoading(true);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // A match means this item still shows the message this request was started for.
        if (CommonUtils.md5(message.senderName).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.imageView.setImageDrawable(resource);
            item.setLoading(false);
        }

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Failure clears loading only on a tag match, so a late failure cannot hide the ring of a
        // newer load on the same item.
        if (CommonUtils.md5(message.senderName).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.setLoading(false);
        }
    }
}
