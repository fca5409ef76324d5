package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.SiteNavigator;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.push.activity.PushNewActivity;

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
		// Alone in the push's activity, the way page opens over this site, as DownloadSite's join
		// page does.
		if(context instanceof PushNewActivity && ((SiteNavigator)context).getSiteStack().size() == 1)
		{
			SiteLauncher.startSite(context, WaySubSite.class, map, 0);
		}
		else
		{
			SiteLauncher.replaceSiteWith(context, null, WaySubSite.class, map, 0);
		}
	}
}
