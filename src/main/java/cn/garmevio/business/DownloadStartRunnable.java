/*
 * Starts the page's download through its DownloadSite with the page's context, and does nothing
 * when the page has no site.
 */
package cn.garmevio.business;

import cn.garmevio.business.site.DownloadSite;

class DownloadStartRunnable implements Runnable
{
	final DownloadBusinessPage page;

	DownloadStartRunnable(DownloadBusinessPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		DownloadSite site = page.site;
		if(site != null)
		{
			site.launchDownload(page.getContext());
		}
	}
}
