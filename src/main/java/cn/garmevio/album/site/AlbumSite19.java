package cn.garmevio.album.site;

import android.content.Context;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.framework.MyFramework;

import java.util.HashMap;
import java.util.Map;

/**
 * The album as the print pages open it over themselves: the picked photos ("imgs", their paths) go
 * back to the print page (its onPageResult from the album's site, 65), which lays them into its
 * order.
 */
public class AlbumSite19 extends AlbumSite
{
	@Override
	public void openWithArgs(Context context, Map<String, Object> args)
	{
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("imgs", args.get("imgs"));
		MyFramework.SITE_ClosePopup(context, data, 0);
	}

	@Override
	public void openDefault(Context context)
	{
		MyFramework.SITE_ClosePopup(context, null, 0);
	}
}
