package cn.garmevio.album.adapter;

import android.view.View;

import cn.garmevio.album.view.PhotoView;

/**
 * A tap on a photo's select icon (edit mode): the adapter's item listener hears the photo's view
 * and position.
 */
class PhotoClickListener implements View.OnClickListener
{
	final PhotoAdapter adapter;
	final PhotoView itemView;
	final int position;

	PhotoClickListener(PhotoAdapter adapter, PhotoView itemView, int position)
	{
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.photoLongClickListener != null)
		{
			adapter.photoLongClickListener.onItemClick(itemView, position);
		}
	}
}
