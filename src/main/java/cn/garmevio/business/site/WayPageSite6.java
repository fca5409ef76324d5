/*
 * Goes back by calling MyFramework.SITE_Back with no params and 0.
 */
package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.MyFramework;

public class WayPageSite6 extends WaySite
{
	@Override
	public void goBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
}
