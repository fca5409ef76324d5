/*
 * Whole-card click handler for a grid cell: it logs a click when pageType is 204, opens the
 * article or thread according to contentType, then reports the bound item's id to the opus click
 * listener.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

class StaggerItemClickListener implements View.OnClickListener
{
	final StaggeredGridViewHolder holder;

	StaggerItemClickListener(StaggeredGridViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		if (this.holder.pageType == 204) {
			CircleShenCeStat.trackClick(holder.context, R.string.话题_话题主页_最新页面_点击查看作品);
		}
		if (this.holder.contentType == 1) {
			holder.openArticle(holder.context);
		} else if (this.holder.contentType == 3) {
			holder.openThread();
		}
		if (this.holder.opusClickListener != null) {
			if (this.holder.articleInfo != null) {
				// The second argument is 2 in both cases, whatever the holder's pageType.
				this.holder.opusClickListener.onOpusClick(this.holder.articleInfo.art_id, 2);
			} else if (this.holder.threadInfo != null) {
				this.holder.opusClickListener.onOpusClick(this.holder.threadInfo.thread_id, 2);
			}
		}
	}
}
