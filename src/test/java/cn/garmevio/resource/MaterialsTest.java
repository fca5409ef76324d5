/*
 * Tests of the material managers against a local MaterialServer serving stubs/data/materials.
 * setUp empties the theme and lock folders and clears the static theme lists. It also resets
 * ProtocolConfig.serverUrl, keeps the managers' CLOUD_URL values and points DownloadMgr at the
 * server through a system property before building it. tearDown clears the downloads, stops the
 * server, drops the property and writes every kept URL back, so no test leaks them. The download
 * and checkLimit helpers turn asynchronous callbacks into return values by idling the main looper
 * for at most 20 s.
 */
package cn.garmevio.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.resource.protocol.ProtocolConfig;

import stubs.materials.MaterialServer;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest
{
	/**
	 * Relative to the working directory, where stubs must be found.
	 */
	private static final File DATA = new File("stubs/data/materials");

	private Context context;
	private MaterialServer server;
	private DownloadMgr downloader;
	/**
	 * The ten cloud addresses as they were before the test, in the order tearDown writes them
	 * back.
	 */
	private String[] urls;

	@Before
	public void setUp() throws Exception
	{
		context = RuntimeEnvironment.getApplication();
		// Each test starts with no material on the device and no list read.
		clear(new File(DownloadMgr.THEME_PATH));
		// The lock folder is emptied too, so no lock list kept by an earlier test is read.
		clear(new File(DownloadMgr.LOCK_PATH));
		// Nulled so no list from an earlier test remains in these statics.
		ThemeResMgr.m_localArr = ThemeResMgr.m_sdcardArr = ThemeResMgr.m_downloadArr = null;
		// No start has taken a server's address yet, as in a new process (an earlier test's start took its own).
		ProtocolConfig.serverUrl = null;
		// An empty list rather than null, so lock lookups work before any list is read.
		LockResMgr.m_themeLockArr = new ArrayList<LockRes>();
		server = new MaterialServer(DATA);
		// Taken before the property is set and DownloadMgr is built, so the values are the ones
		// before this test.
		urls = new String[]{ThemeResMgr.CLOUD_URL, LockResMgr.CLOUD_URL, FrameResMgr.CLOUD_URL, DecorateResMgr.CLOUD_URL, MosaicResMgr.CLOUD_URL, GlassResMgr.CLOUD_URL, VideoFaceResMgr.CLOUD_URL, CardResMgr.CLOUD_URL, MakeupResMgr.CLOUD_URL, MakeupResMgr.CLOUD_COMBO_URL};
		// The setting that points the app at the stand-in on this machine.
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		// Built after the property is set so it uses the local server.
		downloader = new DownloadMgr(context);
	}

	@After
	public void tearDown()
	{
		// Downloads are cleared before the server they talk to is stopped.
		downloader.ClearAll();
		server.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		ThemeResMgr.CLOUD_URL = urls[0];
		LockResMgr.CLOUD_URL = urls[1];
		FrameResMgr.CLOUD_URL = urls[2];
		DecorateResMgr.CLOUD_URL = urls[3];
		MosaicResMgr.CLOUD_URL = urls[4];
		GlassResMgr.CLOUD_URL = urls[5];
		VideoFaceResMgr.CLOUD_URL = urls[6];
		CardResMgr.CLOUD_URL = urls[7];
		MakeupResMgr.CLOUD_URL = urls[8];
		MakeupResMgr.CLOUD_COMBO_URL = urls[9];
	}

	@Test
	public void themesAreListedFromTheAppAndFromTheServer()
	{
		// The app's own list holds one theme, Basic, using frame 1.
		ThemeResMgr.InitLocalData(context);
		assertEquals(1, ThemeResMgr.m_localArr.size());
		assertEquals("Basic", ThemeResMgr.m_localArr.get(0).m_name);
		assertArrayEquals(new int[]{1}, ThemeResMgr.m_localArr.get(0).m_frameIDArr);

		// The server's list adds two themes to make three in all; the first, 1001, is a network
		// theme whose thumbnail address lies under the server's base.
		ThemeResMgr.InitCloudData(context);
		ArrayList<ThemeRes> all = ThemeResMgr.GetAllThemeResArr();
		assertEquals(3, all.size());
		ThemeRes blue = all.get(0);
		assertEquals(1001, blue.m_id);
		assertEquals(BaseRes.TYPE_NETWORK_URL, blue.m_type);
		assertArrayEquals(new int[]{2001, 2002}, blue.m_frameIDArr);
		assertEquals(0xff3399ff, blue.m_makeupColor);
		assertTrue(blue.url_thumb.startsWith(server.GetBase() + "/"));

		// The list is kept: without the server the cached list still lists the same themes.
		server.Stop();
		// Read with the server stopped, so the three themes must come from the kept list.
		ThemeResMgr.InitLocalData(context);
		assertEquals(3, ThemeResMgr.GetAllThemeResArr().size());
	}

	@Test
	public void theStartLoadsTheManagersAndAFilterListComesFromTheServer()
	{
		// Points the start at the local server; the finally block clears it.
		cn.garmevio.flags.AppInfo.s_serverRoot = server.GetBase();
		try
		{
			ResourceInitializer.init(context);
			// Blocks until the start's work ends, after which initInProgress is false.
			ResourceInitializer.waitForInit();
			assertTrue(!ResourceInitializer.initInProgress);

			FilterResManager mgr = FilterResManager.getInstance();
			// Expired so that obtain asks the server rather than an earlier cached list.
			mgr.expire();
			ArrayList<FilterRes> list = mgr.obtain(context, null, false);
			assertEquals(2, list.size());
			assertEquals("Soft", list.get(0).m_name);
			assertEquals(BaseRes.TYPE_NETWORK_URL, list.get(0).m_type);
			assertEquals(server.GetBase() + "/resource/filter_301.png", list.get(0).url_thumb);
			// The answer is kept in the list's cache file and read back from it.
			assertTrue(new File(mgr.getCachePath(context)).isFile());
			// The kept list is resolved again and still holds filter 302.
			assertEquals(302, mgr.getResAt(mgr.resolve(context, null), 302).m_id);
		}
		finally
		{
			cn.garmevio.flags.AppInfo.s_serverRoot = null;
		}
	}

	@Test
	public void aThemeIsDownloadedFromTheServerIntoTheThemeFolder() throws Exception
	{
		ThemeResMgr.InitLocalData(context);
		ThemeResMgr.InitCloudData(context);
		// Theme 1001 is looked up by id among the themes still to download.
		ThemeRes blue = BaseResMgr.GetItem(ThemeResMgr.m_downloadArr, 1001);
		// download returns true only when OnComplete was called.
		assertTrue("download failed", download(blue));

		assertEquals(BaseRes.TYPE_LOCAL_PATH, blue.m_type);
		File pic = new File((String)blue.m_pic);
		// The picture is stored directly in THEME_PATH, byte for byte as the server's file.
		assertEquals(new File(DownloadMgr.THEME_PATH), pic.getParentFile());
		assertArrayEquals(Files.readAllBytes(new File(DATA, "theme/theme_1001_pic.png").toPath()), Files.readAllBytes(pic.toPath()));
		// The thumbnail is stored as a local file too.
		assertTrue(new File((String)blue.m_thumb).isFile());

		// It is now a downloaded theme, also after the lists are read again.
		assertEquals(0, BaseResMgr.HasItem(ThemeResMgr.m_sdcardArr, 1001));
		// A fresh read of the downloaded themes finds 1001 first.
		assertEquals(1001, ThemeResMgr.ReadSDCardResArr().get(0).m_id);
	}

	@Test
	public void aFailedDownloadLeavesTheThemeToDownload()
	{
		// Theme 1009 with addresses on the server that the download then fails to fetch.
		ThemeRes gone = new ThemeRes();
		gone.m_id = 1009;
		gone.m_type = BaseRes.TYPE_NETWORK_URL;
		gone.url_thumb = server.GetBase() + "/theme/theme_1009_thumb.png";
		gone.url_pic = server.GetBase() + "/theme/theme_1009_pic.png";
		// An empty downloaded list, so a wrong add would show as size 1.
		ThemeResMgr.m_sdcardArr = new ArrayList<ThemeRes>();
		assertTrue(!download(gone));
		assertEquals(BaseRes.TYPE_NETWORK_URL, gone.m_type);
		assertNull(gone.m_pic);
		assertEquals(0, ThemeResMgr.m_sdcardArr.size());
	}

	@Test
	public void aLockedThemeStaysLocked()
	{
		LockResMgr.InitCloudData(context);
		// The lock list from the server locks theme 1002 behind a Weixin share with a link.
		LockRes lock = BaseResMgr.GetItem(LockResMgr.m_themeLockArr, 1002);
		assertNotNull(lock);
		assertEquals(LockRes.SHARE_TYPE_WEIXIN, lock.m_shareType);
		assertTrue(lock.m_shareLink.length() > 0);

		// Downloading the theme lifts no lock.
		ThemeResMgr.InitLocalData(context);
		ThemeResMgr.InitCloudData(context);
		ThemeRes orange = BaseResMgr.GetItem(ThemeResMgr.m_downloadArr, 1002);
		assertTrue(download(orange));
		// The lock is still listed after the download.
		assertNotNull(BaseResMgr.GetItem(LockResMgr.m_themeLockArr, 1002));

		// Nor does a list that can't be had: the kept list still holds the lock.
		server.Stop();
		// Read again with the server stopped; the kept list still gives the lock.
		LockResMgr.InitCloudData(context);
		assertEquals(LockRes.SHARE_TYPE_WEIXIN, BaseResMgr.GetItem(LockResMgr.m_themeLockArr, 1002).m_shareType);
		// The in-memory list is emptied so the lock can only come back from the local read.
		LockResMgr.m_themeLockArr = new ArrayList<LockRes>();
		LockResMgr.InitLocalData();
		assertEquals(LockRes.SHARE_TYPE_WEIXIN, BaseResMgr.GetItem(LockResMgr.m_themeLockArr, 1002).m_shareType);
		assertTrue(LockResMgr.s_unlockCard != 0);
	}

	/**
	 * Deletes only the folder's direct files; a folder that doesn't exist gives null from
	 * listFiles and is skipped.
	 */
	private static void clear(File dir)
	{
		File[] files = dir.listFiles();
		if(files != null)
		{
			for(File f : files)
			{
				f.delete();
			}
		}
	}

	@Test
	public void aStickerGivenOutStaysEndedWhateverTheCheckGets()
	{
		LockResMgr.InitCloudData(context);
		// Sticker 5001 comes from the list as limited and already ended.
		LimitRes limit = BaseResMgr.GetItem(LimitResMgr.limitList, 5001);
		assertTrue(limit.isLimit && limit.isLimitEnd);

		// With the server the check reports 2 and sets mRealLimit to 0; without it the check
		// reports 1. Both times the sticker stays ended.
		assertEquals(2, checkLimit(limit));
		assertTrue(limit.isLimitEnd);
		assertEquals("0", limit.mRealLimit);

		server.Stop();
		assertEquals(1, checkLimit(limit));
		assertTrue(limit.isLimitEnd);
	}

	/**
	 * Starts the real-limit check and waits for its onFinish. The result code is -1 if none came
	 * within 20 s or the wait was interrupted.
	 */
	private int checkLimit(LimitRes limit)
	{
		// One-element array, so the anonymous callback can write the code the loop reads.
		final int[] code = {-1};
		LimitResMgr.checkVideoFaceRealLimit(context, "1.0", limit, new LimitResMgr.CheckRealLimitResCallback()
		{
			@Override
			public void onProgress()
			{
			}

			@Override
			public void onFinish(int resultCode)
			{
				code[0] = resultCode;
			}
		});
		long end = System.currentTimeMillis() + 20000;
		while(code[0] < 0 && System.currentTimeMillis() < end)
		{
			// The callback arrives through the main looper, so it is idled between 20 ms sleeps.
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				break;
			}
		}
		return code[0];
	}

	/**
	 * Downloads res in full; results come through the main looper, run until it has reported.
	 */
	private boolean download(IDownload res)
	{
		// done[0] marks any answer, and done[1] marks success; only OnComplete sets both.
		final boolean[] done = new boolean[2];
		downloader.DownloadRes(res, new AbsDownloadMgr.Callback()
		{
			@Override
			public void OnProgress(int downloadId, IDownload res, int progress)
			{
			}

			@Override
			public void OnComplete(int downloadId, IDownload res)
			{
				done[0] = true;
				done[1] = true;
			}

			@Override
			public void OnFail(int downloadId, IDownload res)
			{
				done[0] = true;
			}
		});
		long end = System.currentTimeMillis() + 20000;
		// Stops on the first answer or after 20 s of real time; an interrupt ends the wait early.
		while(!done[0] && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				break;
			}
		}
		// Fails the test outright if neither callback came, so a timeout is never reported as a
		// failed download.
		assertTrue("no answer from the download", done[0]);
		return done[1];
	}
}
