/*
 * Glide target for the edit page's avatar. It shows the loaded bitmap as the avatar and reuses one
 * blurred copy as both the header background and the title bar image.
 */
package com.velrivex.common.minepage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.utils.ShareCardRenderer;

class BlurBackgroundTarget extends SimpleTarget<Bitmap>
{
	final MineEditActivity activity;

	BlurBackgroundTarget(MineEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
	{
		activity.avatarImage.setImageBitmap(resource);
		// The bitmap is blurred once, and each view gets its own BitmapDrawable around that same
		// bitmap.
		Bitmap blur = ShareCardRenderer.applyFakeGlass(resource, 25, 0x66000000);
		activity.headLayout.setBackground(new BitmapDrawable(activity.getResources(), blur));
		activity.titleBarBgView.setImageDrawable(new BitmapDrawable(activity.getResources(), blur));
	}
}
