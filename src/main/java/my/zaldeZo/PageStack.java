package my.zaldeZo;

import cn.garmevio.framework.MyFramework;

/**
 * The old pages' page stack: its top is the framework's top page, whose number
 * PocoCamera.getLastPage gives.
 */
public class PageStack
{
	/**
	 * The framework's top page leaves, the one under it shows.
	 */
	public static void popStackTopPage()
	{
		MyFramework.SITE_Back(PocoCamera.main, null, 0);
	}
}
