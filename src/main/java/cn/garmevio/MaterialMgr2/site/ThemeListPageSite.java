package cn.garmevio.MaterialMgr2.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.ThemeListSite;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;

/**
 * The store's site (ThemeListSite) under the older framework's name: a theme's intro opens as a
 * pop-up through OpenThemeIntroPage.
 */
public class ThemeListPageSite extends ThemeListSite
{
	public void OpenThemeIntroPage(Context context, HashMap<String, Object> params)
	{
		MyFramework.SITE_Popup(context, ThemeIntroPageSite.class, params, 1);
	}

	@Override
	public void openThemeIntro(Context context, HashMap<String, Object> params)
	{
		OpenThemeIntroPage(context, params);
	}
}
