package my.zaldeZo;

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
 * The personal centre's ads: the side menu asks the ad server (the stand-in) for its text and
 * banner ads and shows the text ad's title in its activity banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAdsTest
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
		materials.Stop();
		ads.stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		System.clearProperty(AppInfo.AD_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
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
}
