package cn.garmevio.utils.pullToRefresh;

/** Tells the list's refresh listener that a refresh has started. */
class StartRefreshRunnable implements Runnable {

	final PullToRefreshListView1 list;

	StartRefreshRunnable(PullToRefreshListView1 list) {
		this.list = list;
	}

	@Override
	public void run() {
		if (list.refreshListener != null) {
			list.refreshListener.onRefresh();
		}
	}
}
