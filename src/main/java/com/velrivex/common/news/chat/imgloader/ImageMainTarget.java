/*
 * Glide target for the receiverId image in ImageItem.downloadImage. It shows the placeholder with
 * the loading overlay at start and swaps in the result only while the view tag matches md5 of
 * receiverId. On failure it clears loading without that check.
 */
package com.velrivex.common.news.chat.imgloader;

import android.graphics.drawable.Drawable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

class ImageMainTarget extends SimpleTarget<GlideDrawable> {
    final ImageItem item;
    final ChatMessage message;

    //初始化
    ImageMainTarget(ImageItem item, ChatMessage message) {
        this.item = item;
        this.message = message;
    }

    //当加载失败
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        item.setLoading(false);
    }

    //当开始加载
    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        item.imageView.setImageDrawable(placeholder);
        item.setLoading(true);
    }

    //加载成功
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // A mismatch means the item was rebound to another message. The result is then dropped,
        // and loading is left to the newer load's target.
        if (CommonUtils.md5(message.receiverId).equals(item.imageView.getTag(R.id.glide_img_id))) {
            item.imageView.setImageDrawable(resource);
            item.setLoading(false);
        }
    }
}
