/*
 * Keeps a RecyclerView item's root view so that adapters can find its children by id, or empty it
 * when it is a ViewGroup.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的 ViewHolder, 持有 item 的根 View.
 */
public class MyHolder extends RecyclerView.ViewHolder
{
	public View mItemView;

	public MyHolder(@NonNull View itemView)
	{
		super(itemView);
		mItemView = itemView;
	}

	public View getItemView()
	{
		return mItemView;
	}

	public View getView(int id)
	{
		// Null when there is no root view or no view with that id.
		return mItemView != null ? mItemView.findViewById(id) : null;
	}

	public void RemoveAllView()
	{
		if(mItemView instanceof ViewGroup)
		{
			((ViewGroup) mItemView).removeAllViews();
		}
	}
}
