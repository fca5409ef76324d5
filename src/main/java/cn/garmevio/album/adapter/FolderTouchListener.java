package cn.garmevio.album.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.utils.ScaleTouchListener;

/**
 * A tap on a folder of the folder list: the adapter's listener hears the folder's view and the
 * position that its holder shows now.
 */
class FolderTouchListener extends ScaleTouchListener
{
	final FolderAdapter adapter;
	final RecyclerView.ViewHolder holder;

	FolderTouchListener(FolderAdapter adapter, RecyclerView.ViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		int position = holder.getAdapterPosition();
		if(adapter.itemClickListener != null && position != RecyclerView.NO_POSITION)
		{
			adapter.itemClickListener.onItemClick(v, position);
		}
	}
}
