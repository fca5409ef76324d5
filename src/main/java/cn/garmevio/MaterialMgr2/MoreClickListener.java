/*
 * Routes clicks on the download-more page by comparing the view: the download row opens the manage
 * page and the back icon goes back. Any other view is ignored.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class MoreClickListener extends ScaleTouchListener
{
	final DownloadMorePage page;

	MoreClickListener(DownloadMorePage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		if(v == page.downloadRow)
		{
			HashMap<String,Object> params = new HashMap<String, Object>();
			// The page's resource type is passed under "type" to the manage page.
			params.put("type", page.resType);
			page.site.goToManage(page.getContext(), params);
		}
		else if(v == page.backIcon)
		{
			page.onBack();
		}
	}

	/**
	 * The press callbacks are left empty, and only onClick acts.
	 */
	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}
}
