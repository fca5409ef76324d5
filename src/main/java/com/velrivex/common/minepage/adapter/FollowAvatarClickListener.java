/*
 * Click handler for a follow-list row's avatar: it logs a click event chosen by the adapter's
 * mode, then passes the view and the holder's mPosition to followActionListener if one is set.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class FollowAvatarClickListener implements View.OnClickListener
{
	final FollowListAdapter.FollowListViewHolder holder;

	FollowAvatarClickListener(FollowListAdapter.FollowListViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		// Modes 100 and 101 each log their own event; other modes log nothing but still forward
		// the click.
		if (holder.adapter.mode == 100) {
			CircleShenCeStat.trackClick(holder.adapter.mContext, R.string.关注_我的_关注页面_点击用户头像_昵称);
		} else if (holder.adapter.mode == 101) {
			CircleShenCeStat.trackClick(holder.adapter.mContext, R.string.粉丝_我的_粉丝页面_点击用户头像_昵称);
		}
		if (holder.adapter.followActionListener == null) return;
		holder.adapter.followActionListener.onItemClick(v, holder.mPosition);
	}
}
