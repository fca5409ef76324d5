package com.velrivex.common.photopickerv3;

import android.widget.AbsListView;

/**
 * The picture grid's scroll listener: when the grid comes to rest, the page preloads the
 * thumbnails below what shows (requestLoad).
 */
class GridScrollListener implements AbsListView.OnScrollListener {

	final MImagePage page;

	GridScrollListener(MImagePage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			page.requestLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
