/*
 * Site behind the download page. createPage binds a DownloadBusinessPage to it, goBack finishes
 * with no data, and launchDownload moves on to JoinSite, passing along a copy of this site's
 * params.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.business.DownloadBusinessPage;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.SiteNavigator;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.push.activity.PushNewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadSite extends BaseSite
{
	public DownloadSite()
	{
		super(37);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new DownloadBusinessPage(context, this);
	}

	public void goBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	public void launchDownload(Context context)
	{
		HashMap<String, Object> map = new HashMap<>();
		HomeCmd.copyParams(map, this.params);
		// The community's and the push's activities can hold this site alone (both are
		// SiteNavigators).
		if(context instanceof BeautyCommunityActivity || context instanceof PushNewActivity)
		{
			ArrayList<BaseSite> sites = ((SiteNavigator) context).getSiteStack();
			// A null stack falls through to replacement. With exactly one site on the stack,
			// JoinSite is started over this one instead of replacing it; both paths pass the same
			// copied params.
			if(sites != null && sites.size() == 1)
			{
				SiteLauncher.startSite(context, JoinSite.class, map, 0);
			}else
			{
				SiteLauncher.replaceSiteWith(context, null, JoinSite.class, map, 0);
			}
		}else
		{
			SiteLauncher.replaceSiteWith(context, null, JoinSite.class, map, 0);
		}

	}
}
