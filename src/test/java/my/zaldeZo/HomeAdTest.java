package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import stubs.ad.AdServer;
import stubs.materials.MaterialServer;

/**
 * The home's ad (the channel ad, "channel_left", of the ad source: the ad server's stand-in holds
 * it, its files are on the materials' server) on the main page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAdTest
{
	MaterialServer materials;
	AdServer ads;

	@Before
	public void servers() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		PocoCamera.s_downloader = null;
		ads = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, ads.address());
	}

	@After
	public void release() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		AdsTest.releaseAds();
		materials.Stop();
		ads.stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		System.clearProperty(AppInfo.AD_SERVER_SETTING);
		PocoCamera.s_downloader = null;
	}

	/** A click ad's data: its images, its link and, for a skin, its extra files. */
	JSONObject clickAd(String image, String click) throws Exception
	{
		return new JSONObject().put("adm", new JSONArray().put(image)).put("click", click).put("cover", "")
				.put("title", "").put("desc", "");
	}

	/**
	 * At the next start the ad's image shows in the main page's ad view in the top bar; a tap on
	 * it opens its link (open=1: the album on the way to the beautify page's slimming), and so
	 * does the promo button (at a start after).
	 */
	@Test
	public void anAdShowsInTheHomesTopBarAndItOrThePromoButtonOpensIt() throws Exception
	{
		ads.add(AdsTest.ad("winter_sale", "channel_left", "img", clickAd(materials.GetBase() + "/ad/winter_sale.png", "garmevio://open=1")));
		AdsTest.startedBefore(ads);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.play(500);
		Object page = CampaignPagesTest.field(home, "mainPage");
		ImageView adView = (ImageView)CampaignPagesTest.field(page, "adImageView");
		Drawable shown = adView.getDrawable();
		assertTrue("the ad's image shows", shown instanceof BitmapDrawable && ((BitmapDrawable)shown).getBitmap().getWidth() == 100);
		assertTrue("in the top bar, on screen", adView.isShown() && adView.getWidth() > 0);
		StartTest.tap(adView);
		StartTest.play(1000);
		assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());
		PocoCamera again = StartTest.launchToHome(new ArrayList<>());
		StartTest.play(500);
		StartTest.tap(StartTest.findText(again.getTopPage(), "Events"));
		StartTest.play(1000);
		assertEquals("cn.garmevio.album.AlbumPage", again.getTopPage().getClass().getName());
	}

	/**
	 * A skin ad ("beauty_skin") reskins the home at the next start: its background fades in on the
	 * main page's arc and its drag icon shows; the page takes input again once the skin change is
	 * over.
	 */
	@Test
	public void aSkinAdReskinsTheHome() throws Exception
	{
		JSONObject skin = clickAd(materials.GetBase() + "/resource/frame_2002_thumb.png", "")
				.put("bg", materials.GetBase() + "/resource/frame2_5002.png").put("drag_icon", materials.GetBase() + "/ad/drag_icon.png");
		ads.add(AdsTest.ad("beauty_skin", "channel_left", "img", skin));
		AdsTest.startedBefore(ads);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.play(1500);
		Object page = CampaignPagesTest.field(home, "mainPage");
		CampaignPagesTest.waitUntil(() -> CampaignPagesTest.field(CampaignPagesTest.field(page, "dragIconView"), "bitmap") != null);
		Object layer = CampaignPagesTest.field(CampaignPagesTest.field(page, "arcBackground"), "currentLayer");
		assertTrue("the skin's background shows", layer instanceof BitmapDrawable && ((BitmapDrawable)layer).getBitmap().getWidth() == 100);
		assertTrue("the drag icon shows", CampaignPagesTest.field(CampaignPagesTest.field(page, "dragIconView"), "bitmap") != null);
		assertTrue("input is back on", (Boolean)CampaignPagesTest.field(home, "uiEnabled"));
	}
}
