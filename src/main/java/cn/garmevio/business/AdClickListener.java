/*
 * Routes clicks on an ADLuRYOPage: the back button calls onBack, and the guide button passes a
 * fixed URL to MediaUtils.scanFile, then applies the shown page index through the page's site.
 */
package cn.garmevio.business;

import android.view.View;

import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class AdClickListener extends ScaleTouchListener
{
	final ADLuRYOPage page;

	AdClickListener(ADLuRYOPage page)
	{
		super();
		this.page = page;
	}
	@Override
	public void onClick(View view)
	{
		if (view == page.backButton)
		{
			page.onBack();
		}
		else if (view == page.guideButton)
		{
			MediaUtils.scanFile(page.getContext(), "http://stat.tracker.example/tj/fad9e60de5/0086402531/?url=https://img.assets.example/ams/20180207/17/020180207172743_9896_9915730306.gif");
			HashMap<String, Object> params = new HashMap<>();
			// currentPage is set by AdPageChangeListener each time a page is selected.
			params.put(SelectLineKeys.selectLineIdKey, page.currentPage);
			page.site.applyParams(page.getContext(), params);
		}
	}
}
