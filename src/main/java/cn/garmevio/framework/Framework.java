package cn.garmevio.framework;

import cn.garmevio.framework2.SiteNavigator;

/**
 * Pages of the resumed host activity, for code that has no context at hand.
 */
public class Framework
{
	/**
	 * The nearest live page of that class, from the top down, or null.
	 */
	public static IPage GetCurrentPage(Class<? extends IPage> pageClass)
	{
		SiteNavigator site = PocoApplication.create().getCurrentSite();
		return site != null ? site.findPage(pageClass) : null;
	}

	public static IPage GetTopPage()
	{
		SiteNavigator site = PocoApplication.create().getCurrentSite();
		return site != null ? site.getTopPage() : null;
	}
}
