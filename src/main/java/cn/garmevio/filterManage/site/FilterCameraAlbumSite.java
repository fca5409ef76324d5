/*
 * Detail site variant whose launch first goes back through backToSite, then replaces the current
 * site with MaterialAlbumSite carrying "from_camera" set to true.
 */
package cn.garmevio.filterManage.site;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class FilterCameraAlbumSite extends FilterDetailSite
{
	@Override
	public void launch(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.backToSite(context, params, 0);
		params.put("from_camera", true);
		SiteLauncher.replaceSite(context, MaterialAlbumSite.class, params, 0);
	}
}
