package cn.garmevio.utils.pullToRefresh;

/** Ends a finished refresh: the list and its header go back to the idle state. */
class RefreshCompleteRunnable implements Runnable {

	final PullToRefreshListView1 list;

	RefreshCompleteRunnable(PullToRefreshListView1 list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.refreshState = HeaderView.State.NONE;
		if (list.headerView != null) {
			list.headerView.setState(HeaderView.State.NONE);
		}
	}
}
