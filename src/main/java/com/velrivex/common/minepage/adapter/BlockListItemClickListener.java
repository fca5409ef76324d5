/*
 * Click handler for one block-list row that keeps the row's holder, position and user entry, and
 * passes the position and user_id to the adapter's click listener if one is set.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import com.velrivex.common.bean.mine.BlockListInfo;

class BlockListItemClickListener implements View.OnClickListener
{
	final BlockListAdapter.BlockListHolder holder;
	final int position;
	final BlockListInfo.BlockUserInfo info;

	BlockListItemClickListener(BlockListAdapter.BlockListHolder holder, int position, BlockListInfo.BlockUserInfo info)
	{
		this.holder = holder;
		this.position = position;
		this.info = info;
	}

	@Override
	public void onClick(View v)
	{
		if (holder.adapter.clickListener == null) return;
		holder.adapter.clickListener.onItemClick(position, info.user_id);
	}
}
