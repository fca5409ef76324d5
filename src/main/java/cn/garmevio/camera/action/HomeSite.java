/*
 * Camera site whose exit and finish2 start the home site with the flag set to true and no
 * parameters, instead of finishing with data. The site argument is ignored.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

public class HomeSite extends CameraSite
{
	@Override
	public void finish2(Context activity, boolean site)
	{
		SiteLauncher.startSiteWithFlag(activity, true, HomeCmd.class, null, 0);
	}

	@Override
	public void exit(Context activity)
	{
		finish2(activity, false);
	}

}
