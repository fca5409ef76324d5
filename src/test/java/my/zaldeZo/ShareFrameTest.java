/*
 * Opens the share site and the makeup share site over a small JPEG written to the cache, then
 * drives their frames: back, done, the QQ icon, the picture and home. Before each test the
 * material downloads and the app's server root point at a local MaterialServer, and after it they
 * are reset. The makeup frame's views are private, so they are read by reflection through the
 * page's m_frame field.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.preview.PreviewImgPage;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.protocol.ProtocolConfig;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.SharePageMakeUp;
import cn.garmevio.share.site.ImageProcessor;
import cn.garmevio.share.site.ShareSite;
import stubs.materials.MaterialServer;

/**
 * The share page's frame (share.ShareFrame) over a saved photo: back returns to the page before, done goes home;
 * the makeup page's share frame (share.ShareFrameMakeUp on ImageProcessor, as MakeupSSite opens it) shares to QQ,
 * its picture opens full size, home goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFrameTest
{
	/**
	 * Started fresh in setUp and stopped in tearDown, so each test gets its own server.
	 */
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		// Cleared both here and in tearDown, so no downloader carries over from one test to the
		// next.
		PocoCamera.s_downloader = null;
	}

	@After
	public void tearDown() throws Exception
	{
		// Waits until no thread runs code in cn.garmevio.resource, so the loads that the start
		// began end before their server stops.
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
		// The start kept this server's address for the materials: the next test's start sets its own.
		ProtocolConfig.serverUrl = null;
	}

	@Test
	public void backReturnsToThePageBeforeAndDoneGoesHome() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", savedPhoto(main));
		// The same params are opened twice, which stacks a second SharePage over the first; the
		// next check asserts that they are two different pages.
		SiteLauncher.openSite(main, ShareSite.class, params, 0);
		StartTest.play(500);
		SharePage first = (SharePage)main.getTopPage();
		SiteLauncher.openSite(main, ShareSite.class, params, 0);
		StartTest.play(500);
		assertTrue(main.getTopPage() != first);

		// The back button is found by its localized text, so the test follows the string resource
		// and not a fixed label.
		StartTest.tap(StartTest.findText(main.getTopPage(), main.getString(R.string.share_back_beautify)));
		StartTest.play(1000);
		assertEquals(first, main.getTopPage());

		View done = StartTest.findText(first, main.getString(R.string.share_frame_finish));
		StartTest.tap(done);
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Home4Page);
	}

	@Test
	public void theMakeupPagesShareFrameSharesToQqShowsThePictureAndGoesHome() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", savedPhoto(main));
		SiteLauncher.openSite(main, ImageProcessor.class, params, 0);
		StartTest.play(500);
		SharePageMakeUp page = (SharePageMakeUp)main.getTopPage();
		// A package with QQ's name is installed, so the frame finds QQ and tries to share to it.
		// The share still ends with the share_fail toast, and the test expects that toast.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(main.getPackageManager()).installPackage(qq);

		((View)field(page, "m_frame", "mIconMore")).performClick(); // the second row of platforms slides in
		StartTest.play(1000);
		((View)field(page, "m_frame", "mIconQQ")).performClick();
		StartTest.play(500);
		assertEquals(main.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
		((View)field(page, "m_frame", "mImageHolder")).performClick();
		StartTest.play(500);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof PreviewImgPage);

		// The frame takes home only 300 ms after the picture shows.
		while(System.currentTimeMillis() - (Long)field(page, "m_frame", "mStartTime") <= 300)
		{
			// Sleeps in real time because the loop compares against System.currentTimeMillis, and
			// it leaves the loop only once more than 300 ms have passed since mStartTime.
			Thread.sleep(10);
		}
		StartTest.tap((View)field(page, "m_frame", "m_homeBtn"));
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Home4Page);
	}

	/**
	 * Writes a blank 40x30 JPEG at quality 90 to saved.jpg in the cache and returns its path.
	 * Every call overwrites the same file.
	 */
	static String savedPhoto(PocoCamera main) throws Exception
	{
		File saved = new File(main.getCacheDir(), "saved.jpg");
		try(FileOutputStream out = new FileOutputStream(saved))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return saved.getPath();
	}

	/**
	 * Follows a chain of private fields: field(page, "m_frame", "mIconQQ") reads page.m_frame,
	 * then that frame's mIconQQ. A null along the chain, or a name that no class in a hierarchy
	 * declares, ends in a NullPointerException.
	 */
	static Object field(Object o, String... names) throws Exception
	{
		for(String name : names)
		{
			Class<?> c = o.getClass();
			while(true)
			{
				try
				{
					java.lang.reflect.Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					o = f.get(o);
					break;
				}
				catch(NoSuchFieldException e)
				{
					// getDeclaredField sees only the fields the class itself declares, so
					// inherited fields are searched for up the superclass chain.
					c = c.getSuperclass();
				}
			}
		}
		return o;
	}
}
