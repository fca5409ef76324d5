/*
 * Receives an avatar bitmap loaded by Glide at a fixed size and files it on the chat activity
 * according to which of two avatar URLs the request was for. The key is compared with
 * receiverAvatarUrl and clientAvatarUrl when the bitmap arrives, so a bitmap whose key matches
 * neither is not stored but still triggers an icon refresh.
 */
package com.velrivex.common.news.chat;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AvatarBitmapTarget extends SimpleTarget<Bitmap> {
    final String key;
    final ChatActivity activity;

    AvatarBitmapTarget(ChatActivity activity, int width, int height, String key) {
        super(width, height);
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // A null bitmap leaves the activity untouched, and the icons are not refreshed either.
        if (bitmap != null) {
            if (key.equals(this.activity.receiverAvatarUrl)) {
                this.activity.defaultIcon = bitmap;
                if (this.activity.messageAdapter != null) {
                    this.activity.messageAdapter.setSelfAvatar(this.activity.defaultIcon);
                }
            } else if (key.equals(this.activity.clientAvatarUrl)) {
                this.activity.defaultAvatar = bitmap;
                if (this.activity.messageAdapter != null) {
                    this.activity.messageAdapter.setPeerAvatar(this.activity.defaultAvatar);
                }
            }
            this.activity.refreshItemIcons();
        }
    }
}
