/*
 * Keeps the banner list for one position and hands it to a callback. CheckUpdate reports the
 * cached list at once and subscribes to event 1, after which each banner change reloads the list
 * and reports it again. Each report turns the resources into BannerResEx copies that carry a
 * per-banner flag, so SendShowTj counts a banner's show at most once. ClearAll unsubscribes and
 * drops the callback.
 */
package cn.garmevio.banner;

import android.content.Context;

import cn.garmevio.framework.EventCenter;
import cn.garmevio.home.site.HomePageSite;
import cn.garmevio.resource.BannerRes;
import cn.garmevio.resource.CacheResMgr;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;

import my.zaldeZo.PocoCamera;

public class ADBannerCore
{
	public String mPos = null;
	public Callback mCb = null;
	public ArrayList<BannerResEx> mResArr;
	protected EventCenter.OnEventListener m_xmlCB;

	public ADBannerCore(String pos, Callback cb)
	{
		mPos = pos;
		mCb = cb;
	}

	public void CheckUpdate()
	{
		// The null check keeps repeated CheckUpdate calls from registering a second listener.
		if(m_xmlCB == null)
		{
			m_xmlCB = new EventCenter.OnEventListener()
			{
				@Override
				public void onEvent(int eventID, Object[] params)
				{
					switch(eventID)
					{
						// banner data changed
						case 1:
						{
							ArrayList<BannerRes> temp = CacheResMgr.getInstance().getBanners(mPos);
							OnDownloadResComplete(temp, true);
							break;
						}
					}
				}
			};
			EventCenter.addListener(m_xmlCB);
		}
		// Both branches read the same array. Only isFinal differs: it is true once
		// the server's banner list has come (getBanners gives null before).
		if(CacheResMgr.getInstance().getBanners(mPos) != null)
		{
			ArrayList<BannerRes> temp = CacheResMgr.getInstance().getBanners(mPos);
			OnDownloadResComplete(temp, true);
		}
		else
		{
			ArrayList<BannerRes> temp = CacheResMgr.getInstance().getBanners(mPos);
			OnDownloadResComplete(temp, false);
		}
	}

	public static ArrayList<BannerResEx> Transform(ArrayList<BannerRes> arr)
	{
		// Null in gives null out, so mResArr, and the callback reading it, see null until banners
		// exist.
		ArrayList<BannerResEx> out = null;

		if(arr != null)
		{
			out = new ArrayList<>();
			for(BannerRes temp : arr)
			{
				BannerResEx temp2 = new BannerResEx();
				temp.CopyTo(temp2);
				out.add(temp2);
			}
		}

		return out;
	}

	protected void OnDownloadResComplete(ArrayList<BannerRes> resArr, boolean isFinal)
	{
		// isFinal is not read here; the callback gets the whole core and reads mResArr from it.
		mResArr = Transform(resArr);
		if(mCb != null)
		{
			mCb.ShowBanner(this);
		}
	}

	public static void OnClick(Context context, BannerResEx res, HomePageSite.CmdProc cb)
	{
		BannerCore3.ExecuteCommand(context, res.m_cmdStr, cb);
	}

	public void SendShowTj(BannerResEx res)
	{
		// The flag is set before sending, so a second call for the same object does nothing. An
		// http value is fired as a URL; any other value is counted as a statistics id.
		if(res != null && !res.mSendShowTj && res.m_tjShowUrl != null && res.m_tjShowUrl.length() > 0)
		{
			res.mSendShowTj = true;
			if(res.m_tjShowUrl.startsWith("http"))
			{
				Utils.UrlTrigger(PocoCamera.main, res.m_tjShowUrl);
			}
			else
			{
				TongJi2.AddCountById(res.m_tjShowUrl);
			}
		}
	}

	public void ClearAll()
	{
		if(m_xmlCB != null)
		{
			EventCenter.removeListener(m_xmlCB);
			m_xmlCB = null;
		}

		mCb = null;
	}

	public static class BannerResEx extends BannerRes
	{
		public boolean mSendShowTj = false;
	}

	public interface Callback
	{
		public void ShowBanner(ADBannerCore banner);
	}
}
