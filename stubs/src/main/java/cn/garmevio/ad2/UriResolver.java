package cn.garmevio.ad2;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsAdRes;

/**
 * Finds an ad by its id among the ads of the ad source (AdSource: the ad service's list, here
 * the ad server's stand-in, stubs.ad.AdServer).
 */
public class UriResolver
{
	public static AbsAdRes getAdRes(Context context, String adId)
	{
		return AdSource.getInstance(context).find(context, adId);
	}
}
