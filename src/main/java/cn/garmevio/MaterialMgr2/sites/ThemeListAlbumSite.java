/*
 * Theme list variant whose intro step opens ThemeAlbumAltSite; everything else, including site id
 * 26 and ThemeListPage, comes from ThemeListSite.
 */
package cn.garmevio.MaterialMgr2.sites;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class ThemeListAlbumSite extends ThemeListSite
{
	 @Override
	 public void openThemeIntro(Context context, HashMap<String, Object> params)
	 {
		 SiteLauncher.openSite(context, ThemeAlbumAltSite.class, params, 1);
	 }
}
