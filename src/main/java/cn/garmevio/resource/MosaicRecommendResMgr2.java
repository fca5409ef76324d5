/*
 * Process-wide manager for mosaic recommendation entries, built on BaseRecommendResMgr2. It
 * supplies the cloud URL and cache file path for its list, and gives each recommendation the name
 * of the theme with the same id.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class MosaicRecommendResMgr2 extends BaseRecommendResMgr2
{
	private static MosaicRecommendResMgr2 instance;
	/**
	 * Synchronized lazy creation keeps two threads from each building an instance on the first
	 * call.
	 */
	synchronized public static MosaicRecommendResMgr2 getInstance()
	{
		if(instance == null)
		{
			instance = new MosaicRecommendResMgr2();
		}
		return instance;
	}

	private MosaicRecommendResMgr2()
	{
		super();
	}

	@Override
	protected void BuildArr(ArrayList<RecommendRes> recommendAll, ArrayList<ThemeRes> all)
	{
		if(recommendAll != null && all != null)
		{
			int len = recommendAll.size();
			for(int i = 0; i < len; i++)
			{
				RecommendRes cur = recommendAll.get(i);
				ThemeRes myRes = (ThemeRes) ResourceUtils.GetItem(all, cur.m_id);
				if(myRes != null)
				{
					cur.m_name = myRes.m_name;
				}
			}
		}
	}

	//cloud
	protected final String CLOUD_URL = "http://material.example/API/beauty_camera/recommend/android.php?type=5&version=美人相机v4.0.0";
	/**
	 * The cache path comes from DownloadMgr's RECOMMEND_PATH, read once when the instance is
	 * built.
	 */
	protected final String CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/mosaic_cache.xxxx";

	@Override
	protected String GetCloudUrl(Context context)
	{
		return CLOUD_URL;
	}

	@Override
	protected String GetCloudCachePath(Context context)
	{
		return CLOUD_CACHE_PATH;
	}
}
