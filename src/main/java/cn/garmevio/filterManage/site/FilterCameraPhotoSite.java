/*
 * Detail site variant for the camera photo entry; launch overrides the base open with a backToSite
 * step followed by replaceSite.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

/**
 * Same flow as FilterCameraAlbumSite, ending on the material album (MaterialAlbumSite).
 */
public class FilterCameraPhotoSite extends FilterDetailSite
{
	@Override
	public void launch(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 0);
		// A null params map throws NullPointerException here, after backToSite has already run
		// with it.
		params.put("from_camera", true);
		SiteLauncher.replaceSite(context, MaterialAlbumSite.class, params, 0);
	}
}
