/*
 * Banner variant that reads its cached ad packages from RecommendAdMaster and selects ads under
 * the "rmb" key; later results arrive through the inherited callbackHolder.
 */
package cn.garmevio.adMaster;

import android.content.Context;

import java.util.ArrayList;

/**
 * 描述：推荐广告横幅
 */

public class RecommendAdBanner extends ShareAdBanner
{
	
	public RecommendAdBanner(Context context)
	{
		super(context);
	}
	
	@Override
	public void loadAds(AdListCallback listener)
	{
		this.listener = listener;
		onAdsLoaded((ArrayList)RecommendAdMaster.getInstance(context).sync_ar_GetCloudCacheRes(context, null, callbackHolder));
	}

	@Override
	protected String getAdKey()
	{
		return "rmb";
	}
}
