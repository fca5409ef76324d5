/*
 * Singleton settings for a recommendation list: it names the cache file under the material root
 * directory and the request URL that BaseResLoader uses, and copies names from theme entries onto
 * recommendation entries with the same id.
 */
package cn.garmevio.resource;

import android.content.Context;

import java.util.ArrayList;

public class BrushResCache extends BaseResLoader
{

	private static BrushResCache ins;
	protected final String cachePath = MaterialConfig.getInstance().rootDir + "/brush_cache.xxxx";
	protected final String recommendUrl ="http://material.example/API/beauty_camera/recommend/android.php?type=6&version=美人相机v4.0.0";


	private BrushResCache()
	{
	}

	public static synchronized BrushResCache getInstance()
	{
		// Creation is lazy and, since the method is synchronized, happens only once even when
		// threads race.
		if(ins == null)
		{
			ins = new BrushResCache();
		}
		return ins;
	}

	@Override
	protected void attachThemeNames(ArrayList<RecommendRes> results, ArrayList<ThemeRes> themeResIds)
	{
		//为每个专题赋予一个名字
		if(results != null && themeResIds != null)
		{
			int size = results.size();
			for(int i = 0; i < size; i++)
			{
				RecommendRes temp = results.get(i);
				ThemeRes p = ResUtils.getById(themeResIds, temp.m_id);
				if(p != null)
				{
					temp.m_name = p.m_name;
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
	protected String getRequestUrl(Context context)
	{
		return recommendUrl;
	}

}
