package cn.garmevio.resource;

import android.content.Context;

import com.elnenor.resourcelibs.ResourceKey;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The banners kept for the pages: the list "cache" (see ListResMgr).
 */
public class CacheResMgr extends ListResMgr<BannerRes>
{
	private static CacheResMgr sInstance;

	public static synchronized CacheResMgr getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new CacheResMgr();
		}
		return sInstance;
	}

	private CacheResMgr()
	{
		super("cache");
	}

	@Override
	protected BannerRes newRes()
	{
		return new BannerRes();
	}

	/**
	 * A banner also has its place (pos), which getBanners matches.
	 */
	@Override
	protected BannerRes parseRes(JSONObject json, boolean isCache)
	{
		BannerRes res = super.parseRes(json, isCache);
		if(res != null)
		{
			res.m_pos = json.optString("pos", null);
		}
		return res;
	}

	/**
	 * Asks the server again, whether or not the kept list is out of date.
	 */
	public void reload(Context context, ResourceKey key)
	{
		expire();
		load(context, key, false);
	}

	/**
	 * The banners of the list that the last load gave (null before one came) whose place is pos.
	 */
	public ArrayList<BannerRes> getBanners(String pos)
	{
		ArrayList<BannerRes> list;
		synchronized(resolveLock)
		{
			list = resolveCache;
		}
		if(list == null)
		{
			return null;
		}
		ArrayList<BannerRes> out = new ArrayList<>();
		for(BannerRes res : list)
		{
			if(pos.equals(res.m_pos))
			{
				out.add(res);
			}
		}
		return out;
	}
}
