/*
 * Camera site that launches the image editor and the album through startSiteWithFlag with false,
 * where the base class uses startSite.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.album.sites.CameraAlbumSite;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class AlbumSite extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		// The caller's map is copied, so it stays unchanged, and the "img_file" value is repeated
		// under "imgs". Unlike the base version, no "from_camera" flag is added. params must be
		// non-null.
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		SiteLauncher.startSiteWithFlag(activity, false, FilterBeautifySite.class, map, 0);
	}

	@Override
	public void openAlbum(Context activity, HashMap<String, Object> params)
	{
		// A null map is replaced so the flag can be set. A non-null caller map is changed in
		// place.
		if(params == null)
		{
			params = new HashMap<>();
		}
		params.put("from_camera", true);
		SiteLauncher.startSiteWithFlag(activity, false, CameraAlbumSite.class, params, 0);
	}
}
