/*
 * Drives load-more for the pull-up list view and forwards every scroll event to the list's own
 * scroll listener afterwards.
 */
package com.velrivex.ctrls;

import android.view.View;
import android.widget.AbsListView;

class PullupScrollListener implements AbsListView.OnScrollListener
{
	final PullupRefreshListview listview;

	PullupScrollListener(PullupRefreshListview listview)
	{
		this.listview = listview;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Acts only while the footer is attached to the list. This runs on every scroll callback,
		// not only at the end, so loading and hasMore are the only guards against repeat requests.
		if(listview.footerRoot.getParent() != null)
		{
			if(!listview.loading && listview.hasMore)
			{
				listview.footerContent.setVisibility(View.VISIBLE);
				listview.footerRoot.setVisibility(View.VISIBLE);
				if(listview.loadMoreListener != null)
				{
					listview.loadMoreListener.onLoadMore();
				}
				listview.showLoading();
			}
		}

		if(listview.scrollListener != null)
		{
			listview.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(listview.scrollListener != null)
		{
			listview.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
