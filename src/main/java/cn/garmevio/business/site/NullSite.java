package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.MyFramework;

public abstract class NullSite extends BaseSite
{
	protected NullSite()
	{
		super(0);
	}

	/**
	 * Back to the page that opened this one.
	 */
	public void goBack(Context context)
	{
		MyFramework.SITE_Back(context, null, 0);
	}
}
