package cn.garmevio.ad2;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsAdRes;

/**
 * Finds an ad by its id among the ads of the ad source. The ad service is not rebuilt here:
 * AdSource is its stand-in and holds the ads that a run gives it.
 */
public class UriResolver
{
	public static AbsAdRes getAdRes(Context context, String adId)
	{
		return AdSource.getInstance(context).find(adId);
	}
}
