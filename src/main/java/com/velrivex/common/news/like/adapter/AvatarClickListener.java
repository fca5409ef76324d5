/*
 * Click handler for a row's avatar that passes the row's bean to the adapter's callback as a
 * comment click, and does nothing while no callback is set.
 */
package com.velrivex.common.news.like.adapter;

import android.view.View;

import com.velrivex.common.bean.news.LikeAndCmtBean;

class AvatarClickListener implements View.OnClickListener
{
	final LikeAdapter adapter;
	final LikeAndCmtBean bean;

	AvatarClickListener(LikeAdapter adapter, LikeAndCmtBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			adapter.listener.onCommentClick(bean);
		}
	}
}
