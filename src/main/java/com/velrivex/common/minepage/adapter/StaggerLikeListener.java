/*
 * Per-row like callback that writes the new count text and like flag back into the adapter's list
 * entry, so a later rebind of that row, which reads stats and actions, shows the updated state.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.meetpage.holder.OpusItemListener;

class StaggerLikeListener implements OpusItemListener
{
	final StaggerGridLayoutAdapter adapter;
	final int position;

	StaggerLikeListener(StaggerGridLayoutAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onItemAction(View v, String countText, int isLike)
	{
		if (this.adapter.articleList != null) {
			this.adapter.articleList.get(position).stats.like_count = countText;
			this.adapter.articleList.get(position).actions.is_like = isLike;
		} else if (this.adapter.opusList != null) {
			// Only article data inside the opus list is updated; thread entries are left
			// unchanged.
			if (this.adapter.opusList.get(position).opusData instanceof ArticleDetailInfo) {
				{
					((ArticleDetailInfo)(this.adapter.opusList.get(position).opusData)).stats.like_count = countText;
					((ArticleDetailInfo)(this.adapter.opusList.get(position).opusData)).actions.is_like = isLike;
				}
			}
		}
	}
}
