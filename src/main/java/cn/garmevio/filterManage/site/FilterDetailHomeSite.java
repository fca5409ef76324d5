/*
 * Detail site variant whose launch skips the material album and only calls backToSiteWithResult,
 * passing params unchanged.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class FilterDetailHomeSite extends FilterDetailSite
{
	@Override
	public void launch(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSiteWithResult(context, params, 2, 0);
	}
}
