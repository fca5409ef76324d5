/*
 * Theme list variant whose intro step opens ThemeAlbumSite, inheriting site id 26 and
 * ThemeListPage.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ThemeListFilterSite extends ThemeListSite
{
	@Override
	public void openThemeIntro(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.openSite(context, ThemeAlbumSite.class, params, 1);
	}
}
