package cn.garmevio.business.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;

public abstract class NullSite extends BaseSite
{
	protected NullSite()
	{
		super(0);
	}

	/**
	 * Always fails, since throwing null raises a NullPointerException.
	 */
	public void goBack(Context context)
	{
		throw null;
	}
}
