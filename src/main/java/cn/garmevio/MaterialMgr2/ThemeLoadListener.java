/*
 * Runs when a theme load finishes: it clears loading so the next pull can start a reload, ends the
 * refresh once, and always refreshes the themes.
 */
package cn.garmevio.MaterialMgr2;

class ThemeLoadListener implements ThemeMaterialHelper.UnlockCallback
{
	final ThemeListPage page;

	ThemeLoadListener(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void onComplete()
	{
		page.loading = false; //还原初始状态
		//加载完成
		if(page.listView != null && !page.refreshDone)
		{
			page.refreshDone = true;
			page.listView.onRefreshComplete();
		}

		//加载完成后刷新资源数据
		page.refreshThemes();
	}
}
