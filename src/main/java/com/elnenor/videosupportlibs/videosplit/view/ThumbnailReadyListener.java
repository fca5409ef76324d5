/*
 * Reacts to the bitmap cache finishing a thumbnail file. It looks up the request stored under that
 * path, puts it back into the layout's cell list, and asks the adapter to rebind either that cell
 * or every cell.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.util.Log;

import com.elnenor.videosupportlibs.bitmap.BitmapLoader.BitmapRequest;
import com.elnenor.videosupportlibs.videosplit.BitmapCache;

class ThumbnailReadyListener implements BitmapCache.CacheListener
{
	final VideoSplitLayout layout;

	ThumbnailReadyListener(VideoSplitLayout top)
	{
		layout=top;
	}

	@Override
	public void onFileReady(String path, boolean refreshAll)
	{
		if(layout.thumbnailPaths.get(path) != null)
		{
			BitmapRequest request = layout.thumbnailPaths.get(path);
			int index = layout.cells.indexOf(request);
			if(index != -1)
			{
				layout.cells.set(index, (VideoSplitLayout.SplitFrame)request);
			}
			if(refreshAll)
			{
				layout.adapter.notifyItemRangeChanged(0, layout.adapter.getItemCount());
			}
			else
			{
				layout.adapter.notifyItemChanged(index);
			}
		}
	}

	@Override
	public void onFileFailed(String path)
	{
		// Failures are only logged; nothing is rebound.
		Log.i("VideoSplitLayout", "fail to load" + path);
	}
}
