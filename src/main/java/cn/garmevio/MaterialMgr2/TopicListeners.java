package cn.garmevio.MaterialMgr2;

import android.content.Context;

import cn.garmevio.filterManage.site.FilterManageSite;

import java.util.HashMap;

/**
 * The site of the filter manage page shown inside ManagePage: leaving it slides it out and hands
 * its result to ManagePage (as the site 82 would).
 */
class TopicListeners extends FilterManageSite
{
	final ManagePage page;

	TopicListeners(ManagePage page)
	{
		this.page = page;
	}

	@Override
	public void openHome(Context context, HashMap<String, Object> params)
	{
		page.pageState = 0;
		page.slideView(page.filterPage, false, page.resType == null, new ResponseParser(page));
		page.onPageResult(82, params);
		if(page.resType != null)
		{
			page.onBack();
		}
	}
}
