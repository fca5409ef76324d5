/*
 * A BaseSite built with id 0. Its protected constructor limits creation to subclasses and code in
 * the same package.
 */
package cn.garmevio.site.main;

import android.content.Context;

import cn.garmevio.framework.BaseSite;

public class MainSite extends BaseSite
{
	protected MainSite()
	{
		super(0);
	}

	public void openTemplate(Context context)
	{
		throw null;
	}

	public void openHome(Context context)
	{
		throw null;
	}
}
