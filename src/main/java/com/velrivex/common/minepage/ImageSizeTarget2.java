/*
 * Glide target that records a decoded image's pixel size on its upload info and only then hands
 * the info to the edit activity's uploader.
 */
package com.velrivex.common.minepage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.bean.mine.UpLoadMediaInfo;

class ImageSizeTarget2 extends SimpleTarget<Bitmap>
{
	final UpLoadMediaInfo info;
	final MineEditActivity activity;

	ImageSizeTarget2(MineEditActivity activity, UpLoadMediaInfo info)
	{
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
	{
		info.width = resource.getWidth();
		info.height = resource.getHeight();
		// The upload starts only after width and height have been set.
		activity.mediaUploader.uploadMedia(info);
	}
}
