/*
 * Loads ad packages, passes the ads under this banner's key to an AdListCallback, and reports show
 * and click counts for them. loadAds hands the packages returned at once from the cache to
 * onAdsLoaded. callbackHolder later delivers packages on the handler's thread, and that path also
 * calls showAds. Subclasses change the source and getAdKey. After release the context is null, so
 * showAds and onAdClick do nothing.
 */
package cn.garmevio.adMaster;

import android.content.Context;
import android.os.Handler;

import cn.garmevio.adclick.AdClickHandler;
import cn.garmevio.credits.CreditsManager;
import cn.garmevio.holder.IMessageHolder;

import com.elnenor.admasterlibs.data.AdItem;
import com.elnenor.admasterlibs.data.AdPackage;
import com.elnenor.admasterlibs.data.LinkAdItem;
import com.elnenor.resourcelibs.CallbackHolder;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 描述：分享页的广告横幅
 */

public class ShareAdBanner
{
	protected Context context;
	protected AdListCallback listener;
	protected ArrayList<AdItem> ads;
	protected ArrayList<String> displayedIds = new ArrayList<>();
	protected CallbackHolder<ArrayList<AdPackage>> callbackHolder;
	
	public ShareAdBanner(Context context)
	{
		this.context = context;
		callbackHolder = new CallbackHolder(new IMessageHolder.Callback(){
			@Override
			public void OnHandlerRun(Object buffer)
			{
				handleAds((ArrayList<AdPackage>)buffer);
			}

			public void handleAds(ArrayList<AdPackage> abs)
			{
				onAdsLoaded(abs);
				showAds();
			}
		});
		// new Handler() binds to the constructing thread's Looper, so the banner must be built on
		// a thread that has one, and callbacks run there.
		callbackHolder.SetHandler(new Handler());
	}
	
	public void loadAds(AdListCallback listener)
	{
		this.listener = listener;
		onAdsLoaded((ArrayList)ShareAdMaster.getInstance(context).sync_ar_GetCloudCacheRes(context, null, callbackHolder));
	}

	protected void onAdsLoaded( ArrayList<AdPackage> mixAds)
	{
		if (mixAds != null && mixAds.size() > 0 )
		{
			// Only the first package is read. When the list is null or empty the listener gets
			// null, but ads keeps its previous value.
			ads = mixAds.get(0).getAds(getAdKey());
			if(listener != null)
			{
				listener.onResult(this.ads);
			}
		}else if(listener != null)
			listener.onResult(null);
	}


	protected void showAds()
	{
		if(ads != null && context != null)
			for(AdItem ad : ads)
				AbsAd.sendShowCount(context, ad.showUrls,displayedIds);
	}
	
	public void refresh()
	{
		showAds();
	}
	
	public void onAdClick(AdItem ad, AdClickHandler.ClickListener listener)
	{
		if(ad == null || context == null)
		{
			return;
		}
		AbsAd.sendClickCount(context, ad.clickUrls);
		if(ad instanceof LinkAdItem)
		{
			String url = ((LinkAdItem)ad).clickUrl;
			// Credits are added for any link ad, before the check that its url is non-empty.
			CreditsManager.addCredits(url,context, context.getResources().getInteger(R.integer.积分_看广告));
			if(url != null && url.length() > 0)
			{
				AdClickHandler.handleClick(context, url, listener);
			}
		}

	}
	
	public void release()
	{
		this.listener = null;
		context = null;
		if(callbackHolder != null)
		{
			callbackHolder.Clear();
			callbackHolder = null;
		}
	}
	protected String getAdKey()
	{
		return "share";
	}
	
	public interface AdListCallback
	{
		void onResult( ArrayList<AdItem> ads);
	}
}
