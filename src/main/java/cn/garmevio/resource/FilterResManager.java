package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

/**
 * The filters: the list "filter" (see ListResMgr).
 */
public class FilterResManager extends ListResMgr<FilterRes>
{
	private static FilterResManager sInstance;

	public static synchronized FilterResManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new FilterResManager();
		}
		return sInstance;
	}

	private FilterResManager()
	{
		super("filter");
	}

	@Override
	protected FilterRes newRes()
	{
		return new FilterRes();
	}

	/**
	 * The themes (ThemeResMgr) that have filters, each with those of its filters that this list
	 * holds (found as findResList finds them).
	 */
	public ArrayList<ThemeGroup> getThemeGroups(Context context, boolean useMemoryCache)
	{
		ArrayList<ThemeGroup> out = new ArrayList<ThemeGroup>();
		ArrayList<ThemeRes> themes = ThemeResMgr.GetAllThemeResArr();
		if(themes != null)
		{
			for(ThemeRes theme : themes)
			{
				if(theme != null && theme.m_filterIDArr != null && theme.m_filterIDArr.length > 0)
				{
					ThemeGroup group = new ThemeGroup();
					group.theme = theme;
					group.resources = new ArrayList<BaseRes>(findResList(theme.m_filterIDArr, useMemoryCache));
					out.add(group);
				}
			}
		}
		return out;
	}
}
