/*
 * Worker-thread job that decodes a video's first frame, stores it in the loader's cache and hands
 * the cached copy on for display on the handler's thread.
 */
package com.velrivex.common.photopickerv2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadThumbTask implements Runnable
{
	final VideoThumbnailLoader owner;
	final String path;
	final int size;
	final ImageView view;

	LoadThumbTask(VideoThumbnailLoader owner, String path, int size, ImageView view)
	{
		this.owner = owner;
		this.path = path;
		this.size = size;
		this.view = view;
	}


	@Override
	public void run()
	{
		Bitmap bitmap = VideoThumbnailLoader.decodeFrame(path, size);
		owner.putCached(path, bitmap);
		// Reads back from the cache rather than using bitmap, so if another task cached this path
		// first, that instance is shown; if decoding failed and nothing was cached, null is
		// delivered.
		owner.deliverResult(path, view, owner.getCached(path));
	}
}
