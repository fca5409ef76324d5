package cn.garmevio.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Opening and leaving pages as the mini video sites call it; the work is SiteLauncher's.
 */
public class PageNavigator
{
	/**
	 * Opens the site on the current level with the given transition; clearStack closes every
	 * other page first.
	 */
	public static void openPage(Context context, boolean clearStack, Class<? extends BaseSite> site, HashMap<String, Object> params, AnimatorHolder anim)
	{
		SiteLauncher.startSiteAnimated(context, clearStack, site, params, anim);
	}

	/**
	 * Goes back to the previous site, with no data and no transition.
	 */
	public void back(Context context)
	{
		back(context, 0, null);
	}

	/**
	 * Goes back to the previous site; flags picks the transition.
	 */
	public static void back(Context context, int flags, HashMap<String, Object> params)
	{
		SiteLauncher.finishWithData(context, params, flags);
	}
}
