package cn.garmevio.home.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.content.ActivityNotFoundException;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.LightApp05.site.BigHeadPageSite;
import cn.garmevio.Theme.site.ThemeSite;
import cn.garmevio.appmarket.site.MarketPageSite;
import cn.garmevio.command.ClickHandler;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.live.site.LivePage2;
import cn.garmevio.login.site.LoginBridgeSite;
import cn.garmevio.about.site.AboutSite;
import cn.garmevio.home.HomePageRouter;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.home.home4.widget.ActionCallback;
import cn.garmevio.home.home4.widget.HomeFirstTipPage;
import cn.garmevio.loginlibs.info.LoginInfo;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.cloudAlbum.site.DefaultCloudAlbumSite;
import cn.garmevio.login.site.BindPhoneSite;
import cn.garmevio.login.site.CheckLoginSite;
import cn.garmevio.login.site.CloudAlbumSite;
import cn.garmevio.login.site.UserInfoSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.site.SettingSite;
import cn.garmevio.share.site.ShareSite;
import cn.garmevio.webview.site.WebViewSite;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AbsBootAdRes;
import com.elnenor.admasterlibs.data.AbsClickAdRes;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;

import java.util.HashMap;

import my.zaldeZo.PocoCamera;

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

	/**
	 * The user's own page (login.site.UserInfoSite, with the user's id).
	 */
	public void openUserPage(Context context, String userId)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", userId);
		SiteLauncher.openSite(context, UserInfoSite.class, params, 0);
	}

	public void openSettings(Context context)
	{
		SiteLauncher.openSite(context, SettingSite.class, null, 0);
	}

	public void openAbout(Context context)
	{
		SiteLauncher.openSite(context, AboutSite.class, null, 0);
	}

	/**
	 * Help and feedback, in the app's web view (the address that HomePageRouter.openFeedback opens).
	 */
	public void openHelp(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("url", HomePageRouter.FEEDBACK_URL);
		SiteLauncher.openSite(context, WebViewSite.class, params, 0);
	}

	/**
	 * Rate us: the app's page in the market.
	 */
	public void openRateUs(Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The user's credits: the user page without its credit header (as the push route 22 opens it).
	 */
	public void openCredit(Context context, String userId, String token, HashMap<String, Object> homeParams)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", userId);
		params.put("isHideCredit", true);
		SiteLauncher.openSite(context, UserInfoSite.class, params, 0);
	}

	/**
	 * The cloud album (as the push route 23 opens it): directly when the user's album is open
	 * (UserSettings.getCloudAlbumFlag), else through the login check; with nobody signed in,
	 * the login site of the cloud album.
	 */
	public void openCloudAlbum(Context context, String userId, String token, HashMap<String, Object> homeParams)
	{
		HashMap<String, Object> params = new HashMap<>();
		if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(token))
		{
			SiteLauncher.openSite(context, CloudAlbumSite.class, params, 0);
			return;
		}
		String flag = SettingManager.getSettings(context).getCloudAlbumFlag();
		if(!TextUtils.isEmpty(flag) && !flag.equals("0"))
		{
			params.put("id", userId);
			params.put("token", token);
			SiteLauncher.openSite(context, DefaultCloudAlbumSite.class, params, 0);
		}
		else
		{
			AccessInfoParser info = new AccessInfoParser();
			info.userId = userId;
			info.accessToken = token;
			params.put("loginInfo", info);
			params.put("isShowTips", false);
			SiteLauncher.openSite(context, CheckLoginSite.class, params, 0);
		}
	}

	/**
	 * The recommended apps (appmarket.MarketPage).
	 */
	public void openAppRecommend(Context context, HashMap<String, Object> homeParams)
	{
		SiteLauncher.openSite(context, MarketPageSite.class, null, 0);
	}

	/**
	 * The app's skins (Theme.site.ThemeSite).
	 */
	public void openThemeSkin(Context context)
	{
		SiteLauncher.openSite(context, ThemeSite.class, null, 0);
	}

	/**
	 * Shares the image (a path) through the share page.
	 */
	public void openSharePage(Context context, String img)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", img);
		SiteLauncher.openSite(context, ShareSite.class, params, 0);
	}

	/**
	 * The live page for a signed-in user, else the login on the way to it (as the push route 48).
	 */
	public void openLiveShow(Context context)
	{
		if(!TextUtils.isEmpty(SettingManager.getSettings(context).getUserId(true)))
		{
			SiteLauncher.openSite(context, LivePage2.class, null, 0);
		}
		else
		{
			SiteLauncher.openSite(context, LoginBridgeSite.class, new HashMap<String, Object>(), 0);
		}
	}

	/**
	 * The tailor-made beauty: the front camera, whose beauty the user sets for themselves.
	 */
	public void openCustomBeauty(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("startMode", 1);
		HomeCmd.HomeSiteConfig.openCamera(context, params);
	}

	/**
	 * Binds a phone to the signed-in account (loginInfo: its id and token).
	 */
	public void openBindPhone(Context context, AccessInfoParser info, HashMap<String, Object> homeParams)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("loginInfo", info);
		SiteLauncher.openSite(context, BindPhoneSite.class, params, 0);
	}

	/**
	 * The task centre needs a user: the login, with the home's background (bgPath).
	 */
	public void onLoginRequired(Context context, String bgPath, boolean fromTaskCenter)
	{
		onLoginConfirmed(context, bgPath);
	}

	/**
	 * The task centre needs the user's phone: binding it (loginInfo: the user's id and token).
	 */
	public void onBindRequired(Context context, AccessInfoParser info, String bgPath)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("loginInfo", info);
		params.put("img", bgPath);
		SiteLauncher.openSite(context, BindPhoneSite.class, params, 0);
	}

	/*
	 * The home before home4 (home.HomePage): its entries without a context open over the running
	 * main activity, as the oldest home's do.
	 */
	public void OnCamera()
	{
		PocoCamera.main.onMainCamere();
	}

	public void OnBeauty()
	{
		PocoCamera.main.onMainBeautify();
	}

	public void OnPuzzles()
	{
		PocoCamera.main.onMainPuzzles();
	}

	/** The dynamic stickers: the camera, where they are. */
	public void OnApp8()
	{
		PocoCamera.main.onMainCamere();
	}

	/** The big head page (LightApp05). */
	public void OnApp5()
	{
		SiteLauncher.openSite(PocoCamera.main, BigHeadPageSite.class, null, 0);
	}

	/** The built-in campaigns of the fun panel: spray (4), KISS (2), little time (3). */
	public void OnApp4()
	{
		PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_penqiang"));
	}

	public void OnApp2()
	{
		PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_kiss"));
	}

	public void OnApp3()
	{
		PocoCamera.main.openActPage(ActConfigure.getBuildInActInfo("qing_xiaoshiguang"));
	}

	/** A campaign of the fun panel (res: its business resource). */
	public void OnApp9(BusinessRes res)
	{
		if(res != null)
		{
			PocoCamera.main.openActPage(res.m_channelValue);
		}
	}

	/** A home ad: its click link, through the home's link handling. */
	public void OnAD(Context context, BusinessRes res)
	{
		if(res != null)
		{
			ClickHandler.handle(context, res.m_clickUrl, clickCallback);
		}
	}

	/** The welcome page: the first start's tip over the app, which its button closes. */
	public void OnWelcome()
	{
		final HomeFirstTipPage tip = new HomeFirstTipPage(PocoCamera.main);
		tip.setCallback(new ActionCallback()
		{
			@Override
			public void onTrigger()
			{
				((android.view.ViewGroup)tip.getParent()).removeView(tip);
			}
		});
		SiteLauncher.addView(PocoCamera.main, tip, null);
	}

	/** The signed-in user (info) binds a phone; bgPath is the home's background. */
	public void OnBindPhone(LoginInfo info, String bgPath)
	{
		AccessInfoParser access = new AccessInfoParser();
		access.userId = info.mUserId;
		access.accessToken = info.mAccessToken;
		onBindRequired(PocoCamera.main, access, bgPath);
	}
}
