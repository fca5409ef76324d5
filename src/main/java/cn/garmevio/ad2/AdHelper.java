package cn.garmevio.ad2;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AdGroup;

import cn.garmevio.boot.BootImgHelper;
import cn.garmevio.resource.MaterialConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of its ads: the listener that an ad request answers, and the statistics of an
 * ad, its show and click addresses (mShowTjs, mClickTjs), which are called once each in the
 * background.
 */
public class AdHelper
{
	/**
	 * The listener that the helper's ad goes to.
	 */
	protected final AdListener listener;

	protected AdHelper(AdListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The first ad of the position pos in the first group, null when it has none.
	 */
	protected static AbsAdRes getAd(String pos, ArrayList<AdGroup> groups)
	{
		ArrayList<AbsAdRes> ads = groups != null && groups.size() > 0 ? groups.get(0).getAdsByPosition(pos) : null;
		return ads != null && ads.size() > 0 ? ads.get(0) : null;
	}

	/**
	 * Loads the files of the first group's ads that are still on the server (type 4).
	 */
	protected static void prefetch(ArrayList<AdGroup> groups)
	{
		if(groups != null && groups.size() > 0)
		{
			for(AbsAdRes ad : groups.get(0).ads)
			{
				if(ad.m_type == AbsAdRes.TYPE_NETWORK_URL)
				{
					MaterialConfig.getInstance().loadResource(ad, false, null);
				}
			}
		}
	}

	/**
	 * Answers an ad request with the ad, null when there is none.
	 */
	public interface AdListener
	{
		void onAdResult(AbsAdRes res);
	}

	/**
	 * The boot ad (BootImgHelper: the last one shown, else the ad source's); the listener hears it
	 * at once, null when there is none.
	 */
	public static void requestBootAd(Context context, AdListener listener)
	{
		listener.onAdResult(BootImgHelper.getBootImg(context));
	}

	/**
	 * The ad was tapped: its click statistics are sent.
	 */
	public static void reportClick(Context context, AbsAdRes ad)
	{
		if(ad != null)
		{
			reportTjs(context, ad.mClickTjs);
		}
	}

	/**
	 * A tap on an ad whose click statistics are urls.
	 */
	public static void handleClick(Context context, String[] urls)
	{
		reportTjs(context, urls);
	}

	public static void reportTjs(Context context, String[] urls)
	{
		reportTjs(context, urls, null);
	}

	/**
	 * Calls each address once; those in tracked (when given) were called before and are skipped,
	 * the others are added to it.
	 */
	public static void reportTjs(Context context, String[] urls, ArrayList<String> tracked)
	{
		if(urls == null)
		{
			return;
		}
		final List<String> send = new ArrayList<>();
		for(String url : urls)
		{
			if(url != null && url.startsWith("http") && (tracked == null || !tracked.contains(url)))
			{
				send.add(url);
				if(tracked != null)
				{
					tracked.add(url);
				}
			}
		}
		if(send.isEmpty())
		{
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				for(String url : send)
				{
					HttpURLConnection conn = null;
					try
					{
						conn = (HttpURLConnection)new URL(url).openConnection();
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(10000);
						conn.getResponseCode();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						if(conn != null)
						{
							conn.disconnect();
						}
					}
				}
			}
		}).start();
	}
}
