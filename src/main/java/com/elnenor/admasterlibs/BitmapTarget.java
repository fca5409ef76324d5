/*
 * Glide target that hands a loaded bitmap to the boot view's image view together with the view's
 * fillScreen flag; it does nothing if the image view is null.
 */
package com.elnenor.admasterlibs;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap>
{
	final BootView view;

	BitmapTarget(BootView view)
	{
		this.view = view;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
	{
		if(view.imageView != null)
		{
			view.imageView.setBitmap(resource, view.fillScreen);
		}
	}
}
