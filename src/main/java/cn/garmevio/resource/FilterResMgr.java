package cn.garmevio.resource;

import cn.garmevio.framework.MyFramework2App;

import java.util.ArrayList;

/**
 * The camera2 pages' filters, as FilterResManager's list holds them.
 */
public class FilterResMgr
{
	/** The filter of this id; null when the list has none of it (0, the original). */
	public static FilterRes GetFilter(int id, boolean useMemoryCache)
	{
		ArrayList<FilterRes> out = FilterResManager.getInstance().getResByIds(new int[]{id}, useMemoryCache);
		return out != null && !out.isEmpty() ? out.get(0) : null;
	}

	/** The filters on the device, in the list's order. */
	@SuppressWarnings("unchecked")
	public static ArrayList<FilterRes> GetLocalResArr()
	{
		return FilterResManager.getInstance().getResList(MyFramework2App.getInstance().getApplicationContext(), null);
	}
}
