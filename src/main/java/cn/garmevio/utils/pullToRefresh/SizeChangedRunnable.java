package cn.garmevio.utils.pullToRefresh;

/** Lays the list out again once its header padding has followed a size change. */
class SizeChangedRunnable implements Runnable {

	final PullToRefreshListView1 list;

	SizeChangedRunnable(PullToRefreshListView1 list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.requestLayout();
	}
}
