/*
 * WaySite variant whose back action finishes with no data, the same call WaySite makes.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

public class WaySubSite extends WaySite
{
	@Override
	public void goBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}
}
