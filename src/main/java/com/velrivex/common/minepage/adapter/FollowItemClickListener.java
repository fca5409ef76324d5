/*
 * Row click handler for a follow list that passes the clicked view and the holder's mPosition to
 * the adapter's clickListener, doing nothing if none is set.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

class FollowItemClickListener implements View.OnClickListener
{
	final FollowListAdapter.FollowListViewHolder holder;

	FollowItemClickListener(FollowListAdapter.FollowListViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		if (holder.adapter.clickListener == null) return;
		holder.adapter.clickListener.onItemClick(v, holder.mPosition);
	}
}
