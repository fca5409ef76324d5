/*
 * Receives a GIF from Glide, starts it in the owner's background image, and sets the container's
 * background to a blurred-glass rendering made by ShareCardRenderer.applyFakeGlass.
 */
package com.velrivex.common.opusdetailpage;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.ShareCardRenderer;

class GifBackgroundTarget extends SimpleTarget<GifDrawable> {
    final OpusDetailView owner;

    GifBackgroundTarget(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
        resource.start();
        owner.bgImage.setImageDrawable(resource);
        // Only the first frame is rendered into the background, so the background stays still
        // while the GIF animates in front of it.
        owner.bgContainer.setBackgroundDrawable(new BitmapDrawable(ShareCardRenderer.applyFakeGlass(resource.getFirstFrame(), 10, 0x64000000)));
    }
}
