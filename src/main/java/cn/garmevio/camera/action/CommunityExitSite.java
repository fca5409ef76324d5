/*
 * Camera site whose exit closes the community activity directly when the context is a
 * BeautyCommunityActivity. Otherwise it starts the home site with the flag set to true and no
 * parameters.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

public class CommunityExitSite extends CameraSite
{
	@Override
	public void finish2(Context activity, boolean site)
	{
		// The site argument is ignored.
		if(activity instanceof BeautyCommunityActivity)
		{
			((BeautyCommunityActivity)activity).finish();
		}
		else
		{
			SiteLauncher.startSiteWithFlag(activity, true, HomeCmd.class, null, 0);
		}
	}

	@Override
	public void exit(Context activity)
	{
		finish2(activity, false);
	}
}
