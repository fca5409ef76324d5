/*
 * Glide target that crops each loaded bitmap with ShareCardRenderer.cropRoundedSquare and shows
 * the result in the given ImageView. A null bitmap leaves the view unchanged.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.ShareCardRenderer;

class ReplyAvatarTarget extends SimpleTarget<Bitmap>
{
    final ReplayCircleNoteAdapter.ReplayCircleNoteItem item;
    final ImageView view;

    ReplyAvatarTarget(ReplayCircleNoteAdapter.ReplayCircleNoteItem item, ImageView view) {
		this.item = item;
		this.view = view;
	}

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        if(bitmap != null) {
            Bitmap cropped = ShareCardRenderer.cropRoundedSquare(bitmap);
            this.view.setImageBitmap(cropped);
        }
    }
}
