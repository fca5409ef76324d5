package cn.garmevio.home.home4;

import cn.garmevio.MaterialMgr2.ThemeListPage;
import cn.garmevio.MaterialMgr2.sites.ManageSite;
import cn.garmevio.MaterialMgr2.sites.ThemeIntroSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

/**
 * The home's answers to the material store that it shows in its bottom panel (mode 3): back slides
 * the store out again; a tapped theme opens its intro (ThemeIntroSite) and "Manage" the material
 * manager over the home.
 */
class HomeThemeListCallback implements ThemeListPage.Callback
{
	final Home4Page page;

	HomeThemeListCallback(Home4Page page)
	{
		this.page = page;
	}

	@Override
	public void onBack()
	{
		page.topBar.moveToStateSmooth(4);
	}

	@Override
	public void onOpenTheme(HashMap<String, Object> params)
	{
		SiteLauncher.openSite(page.getContext(), ThemeIntroSite.class, params, 1);
	}

	@Override
	public void onOpenManage()
	{
		SiteLauncher.openSite(page.getContext(), ManageSite.class, null, 1);
	}
}
