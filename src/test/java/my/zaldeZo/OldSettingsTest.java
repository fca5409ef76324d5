package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import android.content.DialogInterface;
import android.os.Looper;

import cn.domob.wall.core.DService;
import cn.garmevio.Main.MainPage;
import cn.garmevio.blogcore.PocoBlog;
import stubs.blog.PocoBlogServer;

import java.util.ArrayList;

import my.AppMarket.AppMarketPage;
import my.Setting.AboutActivity;
import my.Setting.SettingActivity;
import my.Share.BindPocoDialog;
import my.Share.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The oldest settings, about and app market screens (my.Setting, my.AppMarket) and web page (IEPage). */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest
{
	/** The about screen shows the app's version; five taps on the logo turn debug mode on. */
	@Test
	public void theAboutScreenShowsTheVersionAndTheLogoTurnsDebugModeOn() throws Exception
	{
		AboutActivity about = (AboutActivity)StartTest.start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
		assertEquals("v" + Utils.getAppVersion(about), ((TextView)about.findViewById(R.id.ver)).getText().toString());
		boolean debug = Configure.getDebugMode();
		for(int i = 0; i < 5; i++)
		{
			about.findViewById(R.id.logo).performClick();
		}
		assertEquals(!debug, Configure.getDebugMode());
	}

	/**
	 * The market page lists the offers that the offer wall's stand-in is given, with no ad bar when
	 * there is no banner; the wall's close button closes the page.
	 */
	@Test
	public void theMarketListsTheWallsOffersAndItsCloseClosesThePage() throws Exception
	{
		PocoCamera main = StartTest.launchToMain(new ArrayList<String>());
		DService.offers.clear();
		DService.offers.add("offer one");
		DService.offers.add("offer two");
		AppMarketPage page = new AppMarketPage(main);
		main.popupPage(page);
		assertNotNull(StartTest.findText(page, "offer one"));
		assertNotNull(StartTest.findText(page, "offer two"));
		assertEquals(View.GONE, ((ViewGroup)page.getChildAt(0)).getChildAt(1).getVisibility());

		StartTest.findText(page, "关闭").performClick();
		assertNull(main.getTopPopupPage());
		assertNull(StartTest.findText(page, "offer one"));
	}

	/**
	 * The web page loads its address; a share link of the page (zaldezo://action_share) closes the
	 * page and shares to WeChat, which tells that it is not installed.
	 */
	@Test
	public void theWebPagesShareLinkClosesThePageAndAsksForWeChat() throws Exception
	{
		PocoCamera main = StartTest.launchToMain(new ArrayList<String>());
		IEPage page = new IEPage(main);
		main.popupPage(page);
		page.loadUrl("http://127.0.0.1/page.html");
		WebView web = page.mWebView.webView;
		assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zaldezo://action_share/?shareplatform=weixin&sharetxt=hi&sharelink=http%3A%2F%2F127.0.0.1%2Fa&shareimg=http%3A%2F%2F127.0.0.1%2Fb.png");
		assertNull(main.getTopPopupPage());
		assertEquals("还没有安装微信，需要安装后才能分享", ShadowToast.getTextOfLatestToast());
	}

	/** A command link of the web page with no slash after its action closes the page. */
	@Test
	public void theWebPagesCommandLinkWithoutASlashClosesThePage() throws Exception
	{
		PocoCamera main = StartTest.launchToMain(new ArrayList<String>());
		IEPage page = new IEPage(main);
		main.popupPage(page);
		page.loadUrl("http://127.0.0.1/page.html");
		WebView web = page.mWebView.webView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zaldezo://action_close");
		assertNull(main.getTopPopupPage());
	}

	/** The control of a settings row: the row's label, then its item's button. */
	private static View rowControl(View root, String label)
	{
		return ((ViewGroup)((ViewGroup)StartTest.findText(root, label).getParent()).getChildAt(1)).getChildAt(0);
	}

	/** Back asks whether to save the changed settings; yes saves them and closes the screen. */
	private static void backAndSave(SettingActivity settings)
	{
		settings.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
	}

	/**
	 * The oldest first screen's settings (in its more panel) open the oldest settings screen, which
	 * shows the kept settings; a switch changed there is saved when back is answered yes.
	 */
	@Test
	public void theFirstScreensSettingsShowTheKeptSettingsAndSaveAChangedOne() throws Exception
	{
		PocoCamera main = StartTest.launchToMain(new ArrayList<String>());
		Configure.getConfigInfo().nFlashMode = 3;
		Configure.getConfigInfo().strQzoneNickName = "qq nick";
		MainPage page = new MainPage(main);
		main.popupPage(page);
		StartTest.findText(page, "更多").performClick();
		StartTest.findText(page, "设置").performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

		SettingActivity settings = (SettingActivity)StartTest.start(SettingActivity.class, opened);
		View root = settings.getWindow().getDecorView();
		assertNotNull(StartTest.findText(root, "qq nick"));
		boolean date = Configure.getConfigInfo().boolAttachDate;
		rowControl(root, "照片加上日期").performClick();
		backAndSave(settings);
		assertEquals(!date, settings.getSharedPreferences(Configure.PREFS_NAME, 0).getBoolean("info.boolAttachDate", date));
	}

	/**
	 * With a Weibo account bound and no POCO account, the POCO row offers the POCO account that the
	 * blog keeps for that Weibo account (on the blog's stand-in); the account taken is kept.
	 */
	@Test
	public void thePocoRowBindsTheAccountThatTheBlogKeepsForTheBoundWeibo() throws Exception
	{
		PocoBlogServer blog = new PocoBlogServer();
		System.setProperty(PocoBlog.SERVER_SETTING, blog.address());
		try
		{
			blog.addPartner("sina:u1", "p100", "pw100", "poco nick");
			Configure.getConfigInfo().strSinaUserId = "u1";
			Configure.getConfigInfo().strSinaAccessToken = "token1";
			SettingActivity settings = (SettingActivity)StartTest.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
			View root = settings.getWindow().getDecorView();
			rowControl(root, "POCO账号").performClick();
			for(int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof BindPocoDialog); i++)
			{
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			StartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绑定此帐号").performClick();
			assertNotNull(StartTest.findText(root, "poco nick"));
			backAndSave(settings);
			assertEquals("p100", settings.getSharedPreferences(Configure.PREFS_NAME, 0).getString("info.strPocoAccount", null));
		}
		finally
		{
			System.clearProperty(PocoBlog.SERVER_SETTING);
			blog.stop();
		}
	}

	/**
	 * The Weibo row, with no Weibo client, opens the sign-in web page on the authorize address (the
	 * platform's redirect address given as a setting); the page that reaches the redirect hands its
	 * code back to the settings screen as the sign-in's result.
	 */
	@Test
	public void theWeiboRowOpensTheSignInPageWhichHandsTheRedirectsCodeBack() throws Exception
	{
		System.setProperty("garmevio.blog.websiteUrl", "http://127.0.0.1/weibo_cb");
		try
		{
			SettingActivity settings = (SettingActivity)StartTest.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
			rowControl(settings.getWindow().getDecorView(), "新浪微博").performClick();
			org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
			assertEquals(WebViewActivity.class.getName(), opened.intent.getComponent().getClassName());
			assertTrue(opened.intent.getStringExtra("_BLOG_URL_").contains("redirect_uri=http://127.0.0.1/weibo_cb"));

			WebViewActivity page = (WebViewActivity)StartTest.start(WebViewActivity.class, opened.intent);
			WebView web = (WebView)((ViewGroup)((ViewGroup)page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
			shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/weibo_cb?code=c1", null);
			assertTrue(page.isFinishing());
			assertEquals(12289, shadowOf(page).getResultCode());
			assertEquals("c1", shadowOf(page).getResultIntent().getStringExtra("code"));
			assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("_BLOG_TYPE_", 0));
		}
		finally
		{
			System.clearProperty("garmevio.blog.websiteUrl");
			cn.garmevio.blogcore.AppConfig.websiteUrl = null;
		}
	}

	/** The QQ row signs in through the QQ SDK; without QQ the screen says to install it first. */
	@Test
	public void theQqRowWithoutQqAsksToInstallIt() throws Exception
	{
		SettingActivity settings = (SettingActivity)StartTest.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		rowControl(settings.getWindow().getDecorView(), "QQ").performClick();
		assertEquals("还没有安装最新手机QQ，需要安装后才能绑定", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
