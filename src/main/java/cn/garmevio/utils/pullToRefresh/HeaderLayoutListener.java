package cn.garmevio.utils.pullToRefresh;

import android.view.ViewTreeObserver;

/** Hides the header above the first row each time the list is laid out, unless it is in use. */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PullToRefreshListView1 list;

	HeaderLayoutListener(PullToRefreshListView1 list) {
		this.list = list;
	}

	@Override
	public void onGlobalLayout() {
		if (list.refreshState == HeaderView.State.NONE) {
			list.updateHeaderPadding();
		}
	}
}
