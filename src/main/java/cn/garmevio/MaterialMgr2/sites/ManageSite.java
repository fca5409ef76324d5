/*
 * Registers ManagePage under site id 30, the site that DownloadMoreSite.goToManage and
 * ThemeListSite.openManageFromList open; openManage goes back to the prior site with the page's
 * params.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.MaterialMgr2.ManagePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ManageSite extends BaseSite
{
	public ManageSite()
	{
		super(30);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new ManagePage(context, this);
	}
	
	public void openManage(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 1);
	}
}
