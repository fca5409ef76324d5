/*
 * Receives each decoded thumbnail from the bitmap loader and posts a PostBitmapTask on the
 * RecyclerView. The layout's onThumbnailLoaded then runs on the thread that owns the views.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.graphics.Bitmap;

import com.elnenor.videosupportlibs.bitmap.BitmapLoader;
import com.elnenor.videosupportlibs.bitmap.BitmapLoader.BitmapRequest;

class ThumbnailLoadCallback implements BitmapLoader.BitmapLoadListener
{
	final VideoSplitLayout layout;

	ThumbnailLoadCallback(VideoSplitLayout top)
	{
		layout=top;
	}

	@Override
	public void onThumbnailDecoded(final BitmapRequest item, final Bitmap bitmap)
	{
		//通过 post 交给视图所在线程处理
		layout.recyclerView.post(new PostBitmapTask(this, item, bitmap));
	}
}//end class ThumbnailLoadCallback
