/*
 * Click handler for an entry in a collection-style list: it logs one of two click events, chosen
 * by the adapter's viewType, then opens page code 1280105 for the entry's thread.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.mine.CollectionThreadInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

/**
 * 点击进入帖子详情页
 */
class CollectionItemClickListener implements View.OnClickListener
{
	final CollectionAdapter.CollectionViewHolder holder;
	final CollectionThreadInfo info;

	CollectionItemClickListener(CollectionAdapter.CollectionViewHolder holder, CollectionThreadInfo info)
	{
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v)
	{
		// viewType 103 logs its own event; every other viewType logs the collection-page thread
		// click.
		if (holder.adapter.viewType == 103) {
			CircleShenCeStat.trackClick(holder.adapter.mContext, R.string.我的_我的页面_点击我的发言);
		} else {
			CircleShenCeStat.trackClick(holder.adapter.mContext, R.string.我的收藏_我的_我的收藏页面_点击帖子);
		}
		//打开帖子详情页
		HashMap<String,String> jumpInfo = new HashMap<>();
		jumpInfo.put("thread_id",info.thread_id);
		ActivityLoader.startActivity(holder.adapter.mContext,"1280105",jumpInfo);
	}
}
