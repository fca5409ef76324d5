package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.site.ShareSite;
import stubs.materials.MaterialServer;

/** The share page's frame (share.ShareFrame) over a saved photo: back returns to the page before, done goes home. */
@RunWith(RobolectricTestRunner.class)
public class ShareFrameTest
{
	MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
	}

	@After
	public void tearDown() throws Exception
	{
		StartTasksTest.waitFor("cn.garmevio.resource.");
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
	}

	@Test
	public void backReturnsToThePageBeforeAndDoneGoesHome() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File saved = new File(main.getCacheDir(), "saved.jpg");
		try(FileOutputStream out = new FileOutputStream(saved))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", saved.getPath());
		SiteLauncher.openSite(main, ShareSite.class, params, 0);
		StartTest.play(500);
		SharePage first = (SharePage)main.getTopPage();
		SiteLauncher.openSite(main, ShareSite.class, params, 0);
		StartTest.play(500);
		assertTrue(main.getTopPage() != first);

		StartTest.tap(StartTest.findText(main.getTopPage(), main.getString(R.string.share_back_beautify)));
		StartTest.play(1000);
		assertEquals(first, main.getTopPage());

		View done = StartTest.findText(first, main.getString(R.string.share_frame_finish));
		StartTest.tap(done);
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof Home4Page);
	}
}
