/*
 * Click handler for the download-more page whose onClick ignores every click.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

class MorePageClickListener implements View.OnClickListener
{
	final DownloadMorePage page;

	MorePageClickListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{

	}
}
