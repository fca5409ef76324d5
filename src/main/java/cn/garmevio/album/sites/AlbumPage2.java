package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The album that a web page (a campaign, the web view) opens for its file chooser: the chosen
 * photo goes back to that page ("imgs", the paths) instead of to the beautify page.
 */
public class AlbumPage2 extends AlbumSite
{
	@Override
	public void openWithArgs(Context context, Map<String, Object> args)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("imgs", args.get("imgs"));
		SiteLauncher.finishWithData(context, data, 0);
	}
}
