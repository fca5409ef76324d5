/*
 * Receives the cover bitmap Glide loads in setCoverPath and shows it in the controller's cover
 * image. It then reports the bitmap's width and height as the video size, so the controller's
 * layout and the author fade-in can run before playback starts.
 */
package com.elnenor.musictemplate.templateList;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 设置封面图，在完成后把取到的 Bitmap 宽高回调到 controller.onVideoSizeChanged()。
 */
class CoverBitmapTarget extends SimpleTarget<Bitmap>
{
    final VideoViewController controller;

    CoverBitmapTarget(VideoViewController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
    {
        controller.coverImage.setImageBitmap(resource);
        if (resource != null)
        {
            controller.onVideoSizeChanged(resource.getWidth(), resource.getHeight());
        }
    }
}
