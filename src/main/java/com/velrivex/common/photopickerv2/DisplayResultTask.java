/*
 * Runs on the handler's thread and puts a decoded thumbnail into its ImageView, but only if that
 * view is still waiting for the same video path.
 */
package com.velrivex.common.photopickerv2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.garmevio.communitylib.R;

class DisplayResultTask implements Runnable
{
	final VideoThumbnailLoader owner;
	final VideoThumbnailLoader.ImageResult result;

	DisplayResultTask(VideoThumbnailLoader owner, VideoThumbnailLoader.ImageResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run()
	{
		ImageView view = result.view;
		Bitmap bitmap = result.bitmap;
		String path = result.path;
		// Each loadVideoThumb call resets the view's videoTag, so a recycled view now showing
		// another video keeps its newer image instead of this stale one.
		if (view.getTag(R.id.videoTag).toString().equals(path))
			view.setImageBitmap(bitmap);
	}
}
