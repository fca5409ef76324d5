/*
 * Site that owns the filter detail page. createPage builds a FilterDetailPage bound to this site,
 * and the page calls back into it to open login, go back, go home or launch the material album.
 * Subclasses override launch to change how the album is reached or to skip it.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.filterManage.FilterDetailPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.site.LoginCreateSite;

import java.util.HashMap;

public class FilterDetailSite extends BaseSite
{
	public FilterDetailSite()
	{
		super(80);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FilterDetailPage(context, this);
	}

	public void launchLogin(Context context)
	{
		SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
	}

	/**
	 * Back to the page that opened the detail, with params (null, or "is_download" once the theme
	 * is downloaded).
	 */
	public void onBack(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Back(context, params, 0);
	}

	public void openHome(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 1);
	}

	public void launch(Context context, HashMap<String, Object> params)
	{
		// The caller's map is changed in place, so params must be non-null and the caller sees
		// "from_camera" afterwards.
		params.put("from_camera", true);
		SiteLauncher.openSite(context, MaterialAlbumSite.class, params, 0);
	}
}
