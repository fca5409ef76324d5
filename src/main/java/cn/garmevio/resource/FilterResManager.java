package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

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
		super("filter", true);
	}

	@Override
	protected FilterRes newRes()
	{
		return new FilterRes();
	}

	/**
	 * A list item also names its colour table ("table", a picture 256 wide), its first layer; its
	 * thumb is its picture in the lists of a theme's filters (the server's address, or its file).
	 */
	@Override
	protected FilterRes parseRes(JSONObject json, boolean isCache)
	{
		FilterRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			res.m_listThumbUrl = res.url_thumb;
			res.m_listThumbRes = res.m_thumb;
		}
		if(res != null && json.has("table"))
		{
			FilterRes.FilterData table = new FilterRes.FilterData();
			table.m_res = json.optString("table");
			table.m_params = new int[0];
			res.m_datas = new FilterRes.FilterData[]{table};
		}
		return res;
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

	/**
	 * The themes of getThemeGroups (the server's filters too) as filter groups: the theme's id,
	 * filter name, thumb and mask colour with its filters; a group is to download
	 * (TYPE_NETWORK_URL) while one of its filters is.
	 */
	public ArrayList<FilterGroupRes> getGroups()
	{
		ArrayList<FilterGroupRes> out = new ArrayList<FilterGroupRes>();
		for(ThemeGroup theme : getThemeGroups(null, false))
		{
			FilterGroupRes group = new FilterGroupRes();
			group.m_id = theme.theme.m_id;
			group.m_name = theme.theme.m_filterName;
			group.m_thumb = theme.theme.m_thumb;
			group.m_maskColor = theme.theme.m_filter_mask_color;
			group.m_group = new ArrayList<FilterRes>();
			for(BaseRes res : theme.resources)
			{
				group.m_group.add((FilterRes)res);
				if(res.m_type == BaseRes.TYPE_NETWORK_URL)
				{
					group.m_type = BaseRes.TYPE_NETWORK_URL;
				}
			}
			out.add(group);
		}
		return out;
	}

	/**
	 * How many groups of getGroups are still to download: the number on the "more filters" item.
	 */
	public int getOriginal()
	{
		int count = 0;
		for(FilterGroupRes group : getGroups())
		{
			if(group.m_type == BaseRes.TYPE_NETWORK_URL)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * The filters of these ids that the list holds, in the order of the ids (findResList).
	 */
	public ArrayList<FilterRes> getResByIds(int[] ids, boolean useMemoryCache)
	{
		return findResList(ids, useMemoryCache);
	}

	/**
	 * The themes of getThemeGroups that hold downloaded filters, each with those filters only.
	 */
	public ArrayList<ThemeGroup> getDownloadedThemes(Context context)
	{
		ArrayList<ThemeGroup> out = new ArrayList<ThemeGroup>();
		for(ThemeGroup group : getThemeGroups(context, true))
		{
			ArrayList<BaseRes> downloaded = new ArrayList<BaseRes>();
			for(BaseRes res : group.resources)
			{
				if(res != null && res.m_type == BaseRes.TYPE_LOCAL_PATH)
				{
					downloaded.add(res);
				}
			}
			if(!downloaded.isEmpty())
			{
				group.resources = downloaded;
				out.add(group);
			}
		}
		return out;
	}

	/**
	 * Deletes the theme's downloaded filters: each goes back to a material to download (as
	 * ResourceMgr.DeleteFrameRes does for frames) and loses its new flag.
	 */
	public void deleteTheme(Context context, ThemeGroup group)
	{
		if(group == null || group.theme == null || group.theme.m_filterIDArr == null)
		{
			return;
		}
		removeKeptItems(context, group.theme.m_filterIDArr);
		for(int id : group.theme.m_filterIDArr)
		{
			FilterRes res = findRes(id, true);
			if(res != null && res.m_type == BaseRes.TYPE_LOCAL_PATH)
			{
				res.m_type = BaseRes.TYPE_NETWORK_URL;
			}
			synchronized(this)
			{
				m_newFlags.remove(Integer.valueOf(id));
			}
		}
		notifyChanged(context, group.theme.m_filterIDArr);
	}
}
