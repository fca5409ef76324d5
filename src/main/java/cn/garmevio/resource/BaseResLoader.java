package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a list of recommended themes (RecommendRes) from the materials server and keeps the last
 * one in the cache file of the loader: [{"theme_id":..,"content":..,"pic":..,"preview_pic":..}].
 * The subclass names the address and the cache file, and gives each item the name of its theme.
 * The files of an item come from the cache folder when they are there, else they are downloaded.
 */
public abstract class BaseResLoader
{
	protected ArrayList<RecommendRes> m_resList;

	protected abstract String getCachePath(Context context);

	/**
	 * The address of the list; a subclass gives it under one of these names.
	 */
	protected String getUrl(Context context)
	{
		return getRecommendUrl(context);
	}

	protected String getRecommendUrl(Context context)
	{
		return getRequestUrl(context);
	}

	protected String getRequestUrl(Context context)
	{
		return null;
	}

	/**
	 * Gives the items the names of their themes; a subclass does it under one of these names.
	 */
	protected void applyThemeInfo(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
		applyThemeNames(recommends, themes);
	}

	protected void applyThemeNames(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
		fillThemeNames(recommends, themes);
	}

	protected void fillThemeNames(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
		attachThemeNames(recommends, themes);
	}

	protected void attachThemeNames(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
		mergeThemes(recommends, themes);
	}

	protected void mergeThemes(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
	}

	/**
	 * Asks the server for the list and keeps it; a list that can't be had leaves the last one.
	 * filter is not used.
	 */
	public synchronized void load(Context context, Object filter, boolean isFromInit)
	{
		try
		{
			// The setting garmevio.materials.server points the list at that server, same path.
			String url = getUrl(context);
			String server = System.getProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			if(server != null && url != null)
			{
				url = DownloadMgr.OnServer(server, url);
			}
			HttpRequester.HttpResult result = new HttpRequester().get(url);
			if(result != null && result.statusCode == 200 && result.body != null)
			{
				ArrayList<RecommendRes> list = readResList(result.body);
				ThemeResMgr.SaveFile(getCachePath(context), result.body);
				setResList(context, list);
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * The list last loaded, else the cached one; empty when there is none.
	 */
	public synchronized Object getResList(Context context, Object filter)
	{
		if(m_resList == null)
		{
			ArrayList<RecommendRes> list = new ArrayList<RecommendRes>();
			try
			{
				byte[] data = BaseResMgr.ReadFile(getCachePath(context));
				if(data != null)
				{
					list = readResList(data);
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
			setResList(context, list);
		}
		return m_resList;
	}

	public Object get(Context context, Object filter)
	{
		return getResList(context, filter);
	}

	protected void setResList(Context context, ArrayList<RecommendRes> list)
	{
		applyThemeInfo(list, new ArrayList<ThemeRes>(ThemeResMgr.GetAllThemeResArr()));
		for(RecommendRes res : list)
		{
			if(!DownloadMgr.FastDownloadRes(res, false) && DownloadMgr.getInstance() != null)
			{
				DownloadMgr.getInstance().DownloadRes(res, null);
			}
		}
		m_resList = list;
	}

	protected ArrayList<RecommendRes> readResList(byte[] data) throws Throwable
	{
		ArrayList<RecommendRes> out = new ArrayList<RecommendRes>();
		JSONArray arr = new JSONArray(new String(data, "UTF-8"));
		for(int i = 0; i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			if(obj != null)
			{
				RecommendRes res = new RecommendRes();
				res.m_id = Integer.parseInt(obj.getString("theme_id"));
				res.m_type = BaseRes.TYPE_NETWORK_URL;
				res.m_showContent = obj.optString("content", null);
				res.url_thumb = obj.optString("pic", null);
				res.url_showImg = obj.optString("preview_pic", null);
				out.add(res);
			}
		}
		return out;
	}
}
