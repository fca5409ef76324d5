/*
 * Binds ThemeListPage under site id 26 and routes its exits: finishing with no data, opening
 * ManageSite, or opening a theme intro. The theme intro is the one step that its two subclasses
 * replace with an album-flow intro site.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.MaterialMgr2.ThemeListPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ThemeListSite extends BaseSite
{
	public ThemeListSite()
	{
		super(26);
	}
	
	@Override
	public IPage createPage(Context context)
	{
		return new ThemeListPage(context, this);
	}
	
	public void openDefault(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}
	
	public void openManageFromList(Context context)
	{
		// ManageSite gets null params here, whereas DownloadMoreSite.goToManage passes a map.
		SiteLauncher.openSite(context, ManageSite.class, null, 1);
	}
	
	public void openThemeIntro(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.openSite(context, ThemeIntroSite.class, params, 1);
	}
}
