package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

public class DownloadToWaySite extends DownloadSite
{
	public DownloadToWaySite()
	{
		super();
	}

	@Override
	public void launchDownload(Context context)
	{
		HashMap<String, Object> map = new HashMap<>();
		HomeCmd.copyParams(map, this.params);
		SiteLauncher.replaceSiteWith(context, null, WaySubSite.class, map, 0);
	}
}
