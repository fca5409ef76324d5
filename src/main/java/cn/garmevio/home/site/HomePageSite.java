package cn.garmevio.home.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.Home4Page;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;

import java.util.HashMap;

/**
 * Site of the home (Home4Page). Each open method is where one entry of the home leads.
 */
public class HomePageSite extends BaseSite
{
	/**
	 * Keys of a business (ad campaign) flow that go along from page to page.
	 */
	static final String[] BUSINESS_KEYS = {"business", "business_post_str", "channelValue"};

	/**
	 * Runs the links that the home's entries and banners carry.
	 */
	public HomeCmd.HomeSiteConfig clickCallback;
	public CmdProc m_cmdProc;
	/**
	 * The home's state that outlives its page (cur_mode: the mode that the home was in).
	 */
	public HashMap<String, Object> pageParams = new HashMap<>();

	public HomePageSite()
	{
		super(1);
		clickCallback = new HomeCmd.HomeSiteConfig();
		m_cmdProc = new CmdProc();
	}

	@Override
	public IPage createPage(Context context)
	{
		return new Home4Page(context, this);
	}

	/**
	 * The home is the first page: going back from it leaves the app.
	 */
	public void onBack(Context context)
	{
		MyApplication.exit(context);
	}

	/**
	 * Opens the mall's home for the user (userId; null when nobody is logged in).
	 */
	public void openMall(Context context, String userId)
	{
		BeautyUser.userId = userId;
		Intent intent = new Intent(context, NewBeautyMallHomeActivity.class);
		if(!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens where an ad of the home leads: its click link, through the home's link handling
	 * (clickCallback). page is the page that it opens from, null for an ad that is not downloaded.
	 */
	public void openAd(IPage page, Context context, AbsAdRes res)
	{
		String link = res instanceof AbsClickAdRes ? ((AbsClickAdRes)res).mClick : res instanceof AbsBootAdRes ? ((AbsBootAdRes)res).mClick : null;
		ClickHandler.handle(context, link, clickCallback);
	}

	/**
	 * The user agreed to log in: opens the login (Home4Page.loginSite) with the home's background
	 * image (bgPath) for it to show ("img").
	 */
	public void onLoginConfirmed(Context context, String bgPath)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", bgPath);
		SiteLauncher.openSite(context, Home4Page.loginSite, params, 0);
	}

	/**
	 * Opens the page of the site class over the home.
	 */
	public void newSite(Context context, Class<? extends BaseSite> site)
	{
		SiteLauncher.openSite(context, site, null, 0);
	}

	/**
	 * Copies the business keys that src holds into dst; a null map copies nothing.
	 */
	public static void CloneBusinessParams(HashMap<String, Object> dst, HashMap<String, Object> src)
	{
		if(dst == null || src == null)
		{
			return;
		}
		for(String key : BUSINESS_KEYS)
		{
			Object v = src.get(key);
			if(v != null)
			{
				dst.put(key, v);
			}
		}
	}

	/**
	 * The start of the string that a business form posts: its channel and the app version, as
	 * "channel:...|ver:...". The form appends its own "|key:value" fields.
	 */
	public static String makePostVar(Context context, String channelValue)
	{
		String ver = "";
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = info.versionName != null ? info.versionName : "";
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return "channel:" + Uri.encode(channelValue != null ? channelValue : "") + "|ver:" + Uri.encode(ver);
	}

	/**
	 * Commands that a page's banner or link sends to the page that is showing. A page's site
	 * subclasses this for its own command numbers and hands the rest on with super.
	 */
	public static class CmdProc
	{
		public void OpenPage(int cmd, String... params)
		{
		}
	}

	/**
	 * A link of the home's tips (the update tip's links): the home's link handling opens it.
	 */
	public void openLink(Context context, String url)
	{
		ClickHandler.handle(context, url, clickCallback);
	}

	/**
	 * The update tip's details, a link that openLink opens.
	 */
	public void openUpdate(Context context, String detailUrl)
	{
		openLink(context, detailUrl);
	}
}
