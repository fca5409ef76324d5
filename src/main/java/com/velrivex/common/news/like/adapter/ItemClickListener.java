/*
 * Click handler for a whole row that passes the row's bean to the adapter's callback through
 * onLikeClick, and ignores clicks while no callback is set.
 */
package com.velrivex.common.news.like.adapter;

import android.view.View;

import com.velrivex.common.bean.news.LikeAndCmtBean;

class ItemClickListener implements View.OnClickListener
{
	final LikeAdapter adapter;
	final LikeAndCmtBean bean;

	ItemClickListener(LikeAdapter adapter, LikeAndCmtBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			adapter.listener.onLikeClick(bean);
		}
	}
}
