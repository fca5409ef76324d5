package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import stubs.ad.AdServer;
import stubs.materials.MaterialServer;

/**
 * The app's ads: the personal centre's, from the ad server (the stand-in), and the boot ad's
 * link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	MaterialServer materials;
	AdServer ads;

	@Before
	public void servers() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
		ads = new AdServer();
		System.setProperty(AppInfo.AD_SERVER_SETTING, ads.address());
	}

	@After
	public void stop() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		releaseAds();
		materials.Stop();
		ads.stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		System.clearProperty(AppInfo.AD_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		// The start (CameraInitTask) took the materials' server of this test as the lists' server.
		cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
		PocoCamera.s_downloader = null;
		java.lang.reflect.Field album = cn.garmevio.album.AlbumManager.class.getDeclaredField("instance");
		album.setAccessible(true);
		album.set(null, null);
	}

	@Test
	public void menuShowsTheTextAdOfTheAdServer() throws Exception
	{
		JSONObject data = new JSONObject().put("adm", new JSONArray()).put("click", "garmevio://open=1")
				.put("cover", "").put("title", "Summer sale").put("desc", "");
		ads.add(new JSONObject().put("id", "ad1").put("pos", "sidebar_txt").put("type", "img")
				.put("begin_time", 0).put("end_time", 4102444800L).put("data", data));
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.findText(home, "Menu").performClick();
		View title = null;
		for(int i = 0; i < 100 && title == null; i++)
		{
			StartTest.play(100);
			Thread.sleep(20);
			title = StartTest.findText(home, "Summer sale");
		}
		assertTrue("the menu asked for its ads: " + ads.asked, ads.asked.contains("sidebar_txt,sidebar_banner"));
		assertTrue("the text ad's title shows in the menu", title != null && title.isShown());
	}

	/**
	 * An ad of the ad server (the stand-in) as the ad service sends it: its id, position, type,
	 * the time it may show in (from 1970 to 2100) and its data.
	 */
	static JSONObject ad(String id, String pos, String type, JSONObject data) throws Exception
	{
		return new JSONObject().put("id", id).put("pos", pos).put("type", type).put("begin_time", 0)
				.put("end_time", 4102444800L).put("data", data);
	}

	/** A boot ad's data: its picture, its link and its show time in seconds. */
	static JSONObject bootAd(String picture, String click, int showTime) throws Exception
	{
		return new JSONObject().put("adm", new JSONArray().put(picture)).put("click", click).put("title", "")
				.put("desc", "").put("play_times", "").put("play_type", "").put("show_time", String.valueOf(showTime))
				.put("replay_btn_icon", "").put("cover", "");
	}

	/**
	 * The ad source let go with the list that it kept on the device, which the host's storage keeps
	 * from one test to the next.
	 */
	static void releaseAds()
	{
		new File(cn.garmevio.resource.MaterialConfig.getInstance().tagDir, "AdSource.xxxx").delete();
		cn.garmevio.ad2.AdSource.release();
	}

	/**
	 * The app started once before from the launcher: its ad source (ad2.AdSource) has read the ad
	 * server's list of its positions and kept it on the device; the files of the home's ad are
	 * downloaded from the materials' server while the home shows.
	 */
	static PocoCamera startedBefore(AdServer ads) throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File kept = new File(cn.garmevio.resource.MaterialConfig.getInstance().tagDir, "AdSource.xxxx");
		CampaignPagesTest.waitUntil(() -> ads.asked.contains("boot_screen,channel_left,channel") && kept.length() > 0);
		StartTasksTest.waitFor("cn.garmevio.resource.");
		return main;
	}

	/**
	 * A boot ad of the ad server shows at the next start over the whole screen, with its picture
	 * from the materials' server; a tap opens its link through the home's link handling: open=1
	 * opens the album on the way to the beautify page's slimming.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void aBootAdShowsAtTheStartAndItsLinkOpensItsPage() throws Exception
	{
		ads.add(ad("spring_boot", "boot_screen", "img-boot", bootAd(materials.GetBase() + "/ad/spring_boot.png", "garmevio://open=1", 5)));
		startedBefore(ads);
		try
		{
			// The launcher's boot activity starts the main one, which shows the boot ad first (the
			// main looper runs its tasks due now; the ad's show time has not passed).
			android.app.Activity boot = StartTest.start(cn.garmevio.boot.activity.BootActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
			PocoCamera main = org.robolectric.Robolectric.buildActivity(PocoCamera.class, org.robolectric.Shadows.shadowOf(boot).getNextStartedActivity()).setup().get();
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			View page = (View)main.getTopPage();
			assertEquals("cn.garmevio.bootimg.BootImgPage", page.getClass().getName());
			Object imageView = CampaignPagesTest.field(CampaignPagesTest.field(page, "bootView"), "imageView");
			for(int i = 0; i < 500 && CampaignPagesTest.field(imageView, "bitmap") == null; i++)
			{
				Thread.sleep(20);
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			}
			Object shown = CampaignPagesTest.field(imageView, "bitmap");
			assertTrue("the ad's picture shows", shown instanceof android.graphics.Bitmap && ((android.graphics.Bitmap)shown).getWidth() == 100);
			assertTrue("the ad's picture is on screen", ((View)imageView).isShown() && ((View)imageView).getWidth() > 0);
			StartTest.tap(page);
			StartTest.play(1000);
			assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());
		}
		finally
		{
			cn.garmevio.boot.BootImgHelper.s_bootImg = null;
		}
	}
}
