/*
 * Site for the full-screen ad page: createPage binds a FullScreenADPage to this site, and going
 * back finishes with no data returned.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.business.FullScreenADPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

public class FullScreenADSite extends BaseSite
{
	public FullScreenADSite()
	{
		super(17);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new FullScreenADPage(context, this);
	}

	public void goBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}
}
