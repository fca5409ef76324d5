/*
 * Ends the pull-to-refresh animation once; refreshDone, which ThemeLoadListener also sets, stops a
 * second onRefreshComplete call.
 */
package cn.garmevio.MaterialMgr2;

class LoadMoreRunnable implements Runnable
{
	final ThemeListPage page;

	LoadMoreRunnable(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		if(page.listView != null && !page.refreshDone)
		{
			page.refreshDone = true;
			page.listView.onRefreshComplete();
		}
	}
}
