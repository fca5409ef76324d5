/*
 * Banner variant that reads its cached ad packages from StickerAdMaster and selects ads under the
 * "stickers_share" key; later results arrive through the inherited callbackHolder.
 */
package cn.garmevio.adMaster;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdBanner extends ShareAdBanner
{
	public StickerAdBanner(Context context)
	{
		super(context);
	}
	
	@Override
	public void loadAds(AdListCallback listener)
	{
		this.listener = listener;
		onAdsLoaded((ArrayList)StickerAdMaster.getInstance(context).sync_ar_GetCloudCacheRes(context, null, callbackHolder));
	}

	@Override
	protected String getAdKey()
	{
		return "stickers_share";
	}
}
