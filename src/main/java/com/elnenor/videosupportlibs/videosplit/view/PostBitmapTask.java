/*
 * Carries one decoded thumbnail and its request. When run, it passes both to the layout's
 * onThumbnailLoaded, so a loader result can be posted to the view thread.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.bitmap.BitmapLoader.BitmapRequest;

class PostBitmapTask implements Runnable
{
	final ThumbnailLoadCallback listener;
	final BitmapRequest item;
	final Bitmap bitmap;

	PostBitmapTask(ThumbnailLoadCallback top, BitmapRequest t, Bitmap bm)
	{
		listener = top;
		item=t;
		bitmap=bm;
	}
	@Override
	public void run()
	{
		listener.layout.onThumbnailLoaded(item, bitmap, false);
	}
}
