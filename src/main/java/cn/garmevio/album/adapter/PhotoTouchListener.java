package cn.garmevio.album.adapter;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * A tap on a photo of the grid: the photo shrinks while pressed, and on release the adapter's
 * select listener hears its position (the one it was bound at).
 */
class PhotoTouchListener extends ScaleTouchListener
{
	final PhotoAdapter adapter;
	final int position;

	PhotoTouchListener(PhotoAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.itemClickListener != null)
		{
			adapter.itemClickListener.onPhotoSelect(position);
		}
	}
}
