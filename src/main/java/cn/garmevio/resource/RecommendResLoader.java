/*
 * Supplies BaseResLoader with a fixed download URL and cache file path for recommendation
 * resources, through one lazily created shared instance, and fills recommends with names and
 * colors from matching themes.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class RecommendResLoader extends BaseResLoader
{
	protected final String url = "http://beauty-material.example/API/beauty_camera/recommend/android.php?type=3&version=\u7f8e\u4eba\u76f8\u673av4.0.0";
	protected final String cachePath = MaterialConfig.getInstance().rootDir + "/makeupcombo_cache.xxxx";

	//单例
	private static RecommendResLoader instance = null;
	private RecommendResLoader(){}
	/**
	 * Synchronized so that two threads making the first call at once cannot create two instances.
	 */
	public static synchronized RecommendResLoader getInstance()
	{
		if(instance == null)
		{
			instance = new RecommendResLoader();
		}
		return instance;
	}

	@Override
	protected void mergeThemes(ArrayList<RecommendRes> recommends, ArrayList<ThemeRes> themes)
	{
		if(recommends != null && themes != null)
		{
			int t_count = recommends.size();
			for(int i = 0; i < t_count; i++)
			{
				RecommendRes t_item = recommends.get(i);
				// Each recommend takes its name, and the makeup color as its background color,
				// from the theme ResUtils.removeById returns for its id; if either list is null or
				// there is no match, the recommend is left unchanged.
				ThemeRes t_temp = ResUtils.removeById(themes, t_item.m_id);
				if(t_temp != null)
				{
					t_item.m_name = t_temp.m_name;
					t_item.m_bkColor = t_temp.m_makeupColor;
				}
			}
		}
	}

	@Override
	protected String getCachePath(Context context)
	{
		return cachePath;
	}

	@Override
	protected String getUrl(Context context)
	{
		return url;
	}
}
