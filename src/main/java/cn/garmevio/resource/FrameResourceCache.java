/*
 * Supplies one lazily created BaseResLoader subclass whose recommendation URL and cache file path,
 * under MaterialConfig's root directory, are fixed once at construction and handed back by the
 * overridden getters. fillThemeNames gives recommended items the names of themes that share their
 * id.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class FrameResourceCache extends BaseResLoader
{
	//单例模式
	private static FrameResourceCache instance;
	/**
	 * Synchronized so that concurrent first calls still build a single instance; MaterialConfig's
	 * root directory is read only at that first call.
	 */
	public static synchronized FrameResourceCache getInstance()
	{
		if(instance == null ) instance = new FrameResourceCache();
		return instance;
	}

	protected final String recommendUrl;
	protected final String cachePath;

	private FrameResourceCache()
	{
		cachePath = MaterialConfig.getInstance().rootDir + "/frame_cache.xxxx";
		recommendUrl = "http://resource-server.example/API/beauty_camera/recommend/android.php?type=2&version=美人相机v4.0.0";
	}

	@Override
	protected String getRecommendUrl(Context context)
	{
		return recommendUrl;
	}

	@Override
	protected String getCachePath(Context context)
	{
		return cachePath;
	}

	@Override
	protected void fillThemeNames(ArrayList<RecommendRes> dst, ArrayList<ThemeRes> themes)
	{
		// If either list is null, dst is left untouched.
		if(dst != null && themes != null)
		{
			int i, count = dst.size();
			{
				for(i = 0; i < count; i++)
				{
					RecommendRes beauty = dst.get(i);
					ThemeRes theme = ResUtils.removeById(themes, beauty.m_id);
					// Items for which removeById yields null keep their current m_name.
					if(theme != null)
					{
						beauty.m_name = theme.m_name;
					}
				}
			}
		}
	}
}
