/*
 * Site for the filter/pendant page. createPage builds a FilterPendantPage that holds this site,
 * and the page uses the site's methods to leave. It can open the login site with a null parameter
 * map, finish with a result map, or open the material download site. Every SiteLauncher call here
 * passes 0 as its last argument.
 */
package cn.garmevio.filterPendant.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.filterPendant.FilterPendantPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

public class FilterPendantSite extends BaseSite
{
	public FilterPendantSite()
	{
		super(20);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FilterPendantPage(context, this);
	}

	public void startLogin(Context context)
	{
		HashMap<String, Object> map = null;
		SiteLauncher.openSite(context, LoginCreateSite.class, map, 0);
	}

	public void startWithParams(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.finishWithData(context, params, 0);
	}

	public void startMaterial(Context context, ResType type)
	{
		Class<? extends BaseSite> cls = DownloadMoreSite.class;
		HashMap<String, Object> map = new HashMap<>();
		// DownloadMoreSite reads the wanted resource kind from the "type" key.
		map.put("type", type);
		SiteLauncher.openSite(context, cls, map, 0);
	}
	
	public void startEmpty(Context context, HashMap<String, Object> params)
	{
	
	}
}
