package cn.garmevio.MaterialMgr2.site;

import android.content.Context;

import cn.garmevio.MaterialMgr2.sites.ThemeIntroSite;

import java.util.HashMap;

/**
 * The theme intro's site (ThemeIntroSite) under the older framework's names: using a material
 * (OnResourceUse) opens the album for it, a filter theme's details open with onFilterDetails.
 */
public class ThemeIntroPageSite extends ThemeIntroSite
{
	public void OnResourceUse(Context context, HashMap<String, Object> params)
	{
		super.openAlbumForIntro(context, params);
	}

	public void onFilterDetails(Context context, HashMap<String, Object> params)
	{
		super.openFilterIntro(context, params);
	}

	@Override
	public void openAlbumForIntro(Context context, HashMap<String, Object> params)
	{
		OnResourceUse(context, params);
	}

	@Override
	public void openFilterIntro(Context context, HashMap<String, Object> params)
	{
		onFilterDetails(context, params);
	}
}
