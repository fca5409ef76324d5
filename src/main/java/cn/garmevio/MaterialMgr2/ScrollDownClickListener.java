/*
 * Scrolls the theme list smoothly to position 1 when clicked, if the list exists.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class ScrollDownClickListener implements View.OnClickListener
{
	final ThemeListPage page;

	ScrollDownClickListener(ThemeListPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(page.listView != null)
		{
			page.listView.smoothScrollToPosition(1);
		}
	}
}
