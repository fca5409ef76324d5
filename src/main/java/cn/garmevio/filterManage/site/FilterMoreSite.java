/*
 * Site for the filter more page, which routes from there to the detail page, the manage page or
 * back home through SiteLauncher.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.filterManage.FilterMorePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class FilterMoreSite extends BaseSite
{
	public FilterMoreSite()
	{
		super(81);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FilterMorePage(context, this);
	}

    /*
     * 打开详情页
     */
    public void openDetail(Context context, HashMap<String, Object> params)
	{
		// Opens the Home variant, so a later launch from that detail calls backToSiteWithResult
		// instead of opening the album.
		SiteLauncher.openSite(context, FilterDetailHomeSite.class, params, 1);
	}


    /*
     * 打开管理页
     */
    public void openManage(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.openSite(context, FilterManageSite.class, params, 1);
	}


    /*
     * 返回到首页
     */
    public void openHome(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 0);
	}
}
