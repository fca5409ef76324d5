package cn.garmevio.framework;

import android.content.Context;

import cn.garmevio.framework2.SiteNavigator;

import java.util.HashMap;

/**
 * The page jumps under the names that the older sites call. The context is the host activity
 * (a SiteNavigator); any other context does nothing. flags picks the transition: 0 none, 1 from
 * the right, 2 from the left, 4 from below, 8 from above, 16 fade.
 */
public class MyFramework
{
	/**
	 * Opens the site on the current level in place of the current page.
	 */
	public static void SITE_Open(Context context, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		SITE_Open(context, false, site, params, flags);
	}

	/**
	 * With clearStack every open page is closed first and the site becomes the only one.
	 */
	public static void SITE_Open(Context context, boolean clearStack, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).openReplacingWithFlags(context, clearStack, site, params, flags);
		}
	}

	/**
	 * Opens the site as a new level over the current page, which stays below it.
	 */
	public static void SITE_Popup(Context context, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).openPageWithFlags(context, site, params, flags);
		}
	}

	/**
	 * Closes the top level; the page under it gets params through onPageResult.
	 */
	public static void SITE_ClosePopup(Context context, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).closePopupWithFlags(context, params, 1, flags);
		}
	}

	/**
	 * Goes back to the site before the current one.
	 */
	public static void SITE_Back(Context context, HashMap<String, Object> params, int flags)
	{
		SITE_BackTo(context, null, params, flags);
	}

	/**
	 * Goes back to the nearest site of that class, or to the previous site when there is none.
	 */
	public static void SITE_BackTo(Context context, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backToPage(context, site, params, flags);
		}
	}

	/**
	 * Closes popCount levels (every level when it is 0 or less) and opens the site on the level
	 * left.
	 */
	public static void SITE_OpenAndClosePopup(Context context, boolean clearStack, int popCount, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).openAndClosePopupWithFlags(context, clearStack, popCount, site, params, flags);
		}
	}

	public static void SITE_OpenAndClosePopup(Context context, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		SITE_OpenAndClosePopup(context, false, 1, site, params, flags);
	}

	/**
	 * Goes back to the caller site (the previous one when null) and opens the site after it.
	 */
	public static void SITE_BackAndOpen(Context context, Class<? extends BaseSite> caller, Class<? extends BaseSite> site, HashMap<String, Object> params, int flags)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backAndOpenWithFlags(context, caller, site, params, flags);
		}
	}
}
