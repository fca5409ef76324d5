/*
 * On each pull it starts one background reload unless a reload is already running. It also
 * schedules the page's stopRefreshRunnable 6000 ms later.
 */
package cn.garmevio.MaterialMgr2;

import cn.garmevio.utils.pullToRefresh.PullToRefreshListView1;

class PageRefreshListener implements PullToRefreshListView1.OnRefreshListener
{
	final ThemeListPage page;

	PageRefreshListener(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void onRefresh()
	{
		page.refreshDone = false; //还原初始状态
		// ThemeLoadListener.onComplete clears loading, so only one reload thread runs at a time.
		if(!page.loading)
		{
			page.loading = true;
			//数据加载的线程
			new Thread(new DataLoadRunnable(this)).start();
		}

		//延时自动停止刷新
		page.postDelayed(page.stopRefreshRunnable, 6000);
	}
}
