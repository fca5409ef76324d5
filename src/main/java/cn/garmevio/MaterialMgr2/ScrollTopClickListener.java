/*
 * Scrolls the download-more list smoothly to position 0 when clicked, if the list exists.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener
{
	final DownloadMorePage page;

	ScrollTopClickListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(page.listView != null)
		{
			page.listView.smoothScrollToPosition(0);
		}
	}
}
