/*
 * Glide target that receives a decoded cover bitmap for the clip player and, only when the bitmap
 * is non-null, the frame view exists and the player is not paused, shows it in the frame view and
 * brings up the loading indicator. ClipVideoPlayerListener.onPlay sets paused, so covers arriving
 * after playback starts are ignored.
 */
package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ClipVideoCoverTarget extends SimpleTarget<Bitmap> {
    final ClipVideoView clipView;

    ClipVideoCoverTarget(ClipVideoView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (resource != null && clipView.frameView != null && !clipView.paused) {
            clipView.frameView.setImageBitmap(resource);
            clipView.showLoading();
        }
    }
}
