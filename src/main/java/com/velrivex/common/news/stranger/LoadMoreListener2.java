/*
 * Asks the presenter for the next page; the counter rises before the call, so page 1 becomes a
 * request for page 2.
 */
package com.velrivex.common.news.stranger;

import com.velrivex.ctrls.LoadMoreRecyclerView;

class LoadMoreListener2 implements LoadMoreRecyclerView.OnLoadMoreListener
{
	final StrangerActivity activity;

	LoadMoreListener2(StrangerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore()
	{
		activity.presenter.loadPage(++activity.page);
	}
}
