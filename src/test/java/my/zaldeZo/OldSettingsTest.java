package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.domob.wall.core.DService;

import java.util.ArrayList;

import my.AppMarket.AppMarketPage;
import my.Setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
