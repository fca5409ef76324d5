/*
 * Tests the theme store list against a local material server. setUp deletes the saved theme files
 * and nulls the static lists so each test starts empty, then points DownloadMgr at the server and
 * builds MaterialConfig. tearDown clears the downloader, stops the server and resets the property
 * and AppInfo.s_serverRoot. One test loads local and cloud data before building the page and
 * checks its rows and what a tap opens. The other loads local data only, pulls to refresh and
 * polls until the page's loading flag falls.
 */
package cn.garmevio.MaterialMgr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ThemeResMgr;
import cn.garmevio.tianutils.ScreenUtils;
import stubs.materials.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeListPageTest
{
	/**
	 * Kept as fields so tearDown can stop and clear what setUp started.
	 */
	private MaterialServer server;
	private DownloadMgr downloader;
	private Activity activity;

	@Before
	public void setUp() throws Exception
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenUtils.init(activity);
		// No theme list kept on the device from an earlier run.
		new File(ThemeResMgr.CLOUD_CACHE_PATH).delete();
		new File(ThemeResMgr.SDCARD_PATH).delete();
		// The chained assignment nulls all three lists, so themes from an earlier test cannot
		// change the counts.
		ThemeResMgr.m_localArr = ThemeResMgr.m_sdcardArr = ThemeResMgr.m_downloadArr = null;
		LockResMgr.m_themeLockArr = new ArrayList<LockRes>();
		server = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		downloader = new DownloadMgr(activity);
		// As the start does (ResourceInitializer): the thumbs of server themes load through it.
		MaterialConfig.initInstance(activity);
	}

	@After
	public void tearDown()
	{
		downloader.ClearAll();
		server.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		cn.garmevio.flags.AppInfo.s_serverRoot = null;
	}

	@Test
	public void theStoreListsTheServersThemesWithTheLockAndOpensATappedOne()
	{
		ThemeResMgr.InitLocalData(activity);
		ThemeResMgr.InitCloudData(activity);
		LockResMgr.InitCloudData(activity);

		// Filled by onOpenTheme, so the test can read the params of the theme the page opens.
		final HashMap<String, Object> opened = new HashMap<String, Object>();
		ThemeListPage page = new ThemeListPage(activity, null);
		page.setCallback(new ThemeListPage.Callback()
		{
			@Override
			public void onBack()
			{
			}

			@Override
			public void onOpenTheme(HashMap<String, Object> params)
			{
				opened.putAll(params);
			}

			@Override
			public void onOpenManage()
			{
			}
		});
		activity.setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();

		// The refresh header and the list's own header come first, then one row a theme.
		assertEquals(2 + 3, page.listView.getCount());
		DownloadItem blue = page.themeItems.get(0);
		DownloadItem orange = page.themeItems.get(1);
		assertEquals(1001, blue.theme.m_id);
		assertFalse(blue.locked);
		assertEquals(1002, orange.theme.m_id);
		assertTrue(orange.locked);
		View row = page.adapter.getView(2, null, page.listView);

		// List position 3 is the two headers plus themeItems index 1, so the tap opens Orange, the
		// locked theme.
		page.listView.performItemClick(row, 3, 3);
		assertSame(orange.theme, opened.get("theme_res"));
	}

	@Test
	public void aPullReloadsTheMaterialsAndListsTheServersThemes() throws Exception
	{
		ThemeResMgr.InitLocalData(activity);
		ThemeListPage page = new ThemeListPage(activity, null);
		activity.setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();
		// With cloud data not yet loaded, only one theme is listed.
		assertEquals(1, page.themeItems.size());

		// The reload asks the materials protocol too, as the start has it pointed.
		cn.garmevio.flags.AppInfo.s_serverRoot = server.GetBase();
		// The listener's onRefresh is called directly, with no pull gesture.
		new PageRefreshListener(page).onRefresh();
		assertTrue(page.loading);
		// Polls for up to 60 s of wall time, sleeping 50 ms and then idling the looper so that the
		// reload thread's posted results arrive.
		long end = System.currentTimeMillis() + 60000;
		while(page.loading && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertFalse(page.loading);
		// After the reload the three themes are listed, with 1001 first.
		assertEquals(3, page.themeItems.size());
		assertEquals(1001, page.themeItems.get(0).theme.m_id);
	}
}
