/*
 * Supplies one lazily created loader with a fixed recommendation URL and a cache file under the
 * material root dir, and renames recommended entries using theme entries of the same id.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class RecommendResLoader2 extends BaseResLoader
{
	final protected String recommendUrl;
	final protected String cachePath;

	//创建实现单例
	private RecommendResLoader2()
	{
		// Built once, on the first getInstance call, from the root dir configured at that time.
		cachePath = MaterialConfig.getInstance().rootDir + "/pendant_cache.xxxx";
		recommendUrl = "http://material.example/API/beauty_camera/recommend/android.php?type=1&version=\u7f8e\u4eba\u76f8\u673av4.0.0";
	}

	private static RecommendResLoader2 sInstance;

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized RecommendResLoader2 getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new RecommendResLoader2();
		}
		return sInstance;
	}

	@Override
	protected String getUrl(Context context)
	{
		return "http://material.example/API/beauty_camera/recommend/android.php?type=1&version=\u7f8e\u4eba\u76f8\u673av4.0.0";
	}

	@Override
	protected String getCachePath(Context context)
	{
		return cachePath;
	}

	// 用主题资源的名称覆盖同 id 推荐资源的名称
	@Override
	protected void applyThemeNames(ArrayList<RecommendRes> recList, ArrayList<ThemeRes> themeList)
	{
		if(recList != null && themeList != null)
		{
			int i, size;
			size = recList.size();
			for(i = 0; i < size; i++)
			{
				RecommendRes res = recList.get(i);
				ThemeRes theme = ResUtils.removeById(themeList, res.m_id);
				// With no matching theme, the recommended name is kept.
				if(theme != null)
				{
					res.m_name = theme.m_name;
				}
			}
		}
	}
}
