/*
 * Site for the filter manage page: createPage binds a FilterManagePage to this site, and openHome
 * leaves it through backToSite with 1 as the last argument.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.filterManage.FilterManagePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class FilterManageSite extends BaseSite
{
	public FilterManageSite()
	{
		super(82);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FilterManagePage(context, this);
	}

	public void openHome(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 1);
	}
}
