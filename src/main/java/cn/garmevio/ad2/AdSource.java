package cn.garmevio.ad2;

import android.content.Context;

import com.elnenor.admasterlibs.AdListUtils;
import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;
import com.elnenor.admasterlibs.data.AdGroup;
import com.elnenor.resourcelibs.ResourceCallback;
import com.elnenor.resourcelibs.ResourceKey;

import java.util.ArrayList;

/**
 * Stand-in for the ad source, which fetched ads from the ad service: that service is not rebuilt
 * here. It serves the ads that a run gives it (add), found by their ids (UriResolver), and keeps
 * the one instance that the app releases when it terminates.
 */
public class AdSource
{
	private static AdSource instance;

	protected final ArrayList<AbsAdRes> ads = new ArrayList<>();

	public static synchronized AdSource getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AdSource();
		}
		return instance;
	}

	public static synchronized void release()
	{
		instance = null;
	}

	public synchronized void add(AbsAdRes ad)
	{
		ads.add(ad);
	}

	/**
	 * The ad of the id; null when the source has none.
	 */
	public synchronized AbsAdRes find(String adId)
	{
		return AdListUtils.findByAdId(ads, adId);
	}

	/**
	 * The first boot ad that the source holds; null when it has none.
	 */
	public synchronized AbsBootAdRes getBootAd()
	{
		for(AbsAdRes ad : ads)
		{
			if(ad instanceof AbsBootAdRes)
			{
				return (AbsBootAdRes)ad;
			}
		}
		return null;
	}

	/**
	 * The ad list as the ad service's answer: one group of the ads that the source holds. The
	 * service is not rebuilt, so there is no newer list to refresh it with: the callback is not
	 * called.
	 */
	public synchronized ArrayList<AdGroup> getAndRefresh(Context context, ResourceKey key, ResourceCallback<ArrayList<AdGroup>> callback)
	{
		AdGroup group = new AdGroup();
		group.ads.addAll(ads);
		ArrayList<AdGroup> groups = new ArrayList<>();
		groups.add(group);
		return groups;
	}
}
