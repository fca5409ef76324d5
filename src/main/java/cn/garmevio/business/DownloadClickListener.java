/*
 * Sends a DownloadBusinessPage back through its site when its logo view is clicked; any other view
 * is ignored.
 */
package cn.garmevio.business;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
	final DownloadBusinessPage page;

	DownloadClickListener(DownloadBusinessPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.logoView)
		{
			page.site.goBack(page.getContext());
		}
	}
}
