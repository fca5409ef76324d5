/*
 * Drives the older download page end to end against a local material server. The test points
 * DownloadMgr at the server through a system property, builds a bare host activity and loads the
 * collage-background data. It then pops the page up and clicks through a download and a delete,
 * checking PuzzleBkResMgr's downloaded and not-downloaded lists after each step. The helpers walk
 * the page's view tree for shown views of a class, and waitFor pumps the main looper until a
 * condition holds. The finally block clears the property and stops the server even when an
 * assertion fails.
 */
package cn.garmevio.MaterialMgr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.MaterialMgr2.site.DownloadMoreOldPageSite;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.PuzzleBkRes;
import cn.garmevio.resource.PuzzleBkResMgr;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.ImageButton;
import cn.garmevio.tianutils.ItemBoxV3;
import my.zaldeZo.PocoCamera;
import stubs.materials.MaterialServer;

/** The older download page lists the server's collage backgrounds, downloads one and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMoreOldPageTest
{
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	/**
	 * Its restoreSites does nothing, so the framework brings back no page from a bundle and the
	 * only pages are the ones the test opens.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/**
	 * Runs at most 200 rounds, each advancing the main looper's clock by 100 ms and sleeping 20 ms
	 * so other threads can post their results. That is at most 20 s of looper time and about 4 s
	 * of wall time before the final assertion fails.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Collects depth-first, in child order, and only views that are shown. Views of a hidden part
	 * therefore never shift the indices the test picks by, such as buttons.get(3).
	 */
	private static void find(View v, Class<?> type, ArrayList<View> out)
	{
		if(type.isInstance(v) && v.isShown())
		{
			out.add(v);
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/**
	 * Reads the item box's current page; get(0) throws on an empty page, so callers wait for the
	 * item count first.
	 */
	private static ItemBoxV3.Item firstItem(View page)
	{
		ItemBoxV3.ItemPage shown = (ItemBoxV3.ItemPage) ((ItemBoxV3) find(page, ItemBoxView.class)).GetCurrentPageView();
		return shown.GetItemArr().get(0);
	}

	/**
	 * Returns the first shown match and throws IndexOutOfBoundsException when nothing shown
	 * matches.
	 */
	private static View find(View page, Class<?> type)
	{
		ArrayList<View> out = new ArrayList<>();
		find(page, type, out);
		return out.get(0);
	}

	@Test
	public void aBackgroundIsDownloadedThenDeleted() throws Exception
	{
		MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		try
		{
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			PocoCamera.s_downloader = new DownloadMgr(host);
			PuzzleBkResMgr.InitLocalData();
			PuzzleBkResMgr.InitCloudData(host);

			HashMap<String, Object> params = new HashMap<>();
			// The "type" entry tells the page which kind of material it lists: collage
			// backgrounds.
			params.put("type", ResType.PUZZLE_BK);
			MyFramework.SITE_Popup(host, DownloadMoreOldPageSite.class, params, 0);
			final View page = (View) host.getTopPage();
			// The server's two backgrounds show once their thumbs are in.
			waitFor(() -> ((ItemBoxView) find(page, ItemBoxView.class)).getAllItemInfo().size() == 2);

			ItemBoxV3.Item blue = firstItem(page);
			// The first shown item carries its PuzzleBkRes in m_info.m_ex; here it is background
			// 3001.
			assertEquals(3001, ((PuzzleBkRes) blue.m_info.m_ex).m_id);
			blue.performClick();
			ArrayList<View> buttons = new ArrayList<>();
			find(page, ImageButton.class, buttons);
			// back, manage, select all, download
			buttons.get(3).performClick();
			// The download finishes on another thread, so the test waits for it instead of reading
			// the list at once.
			waitFor(() -> PuzzleBkResMgr.GetPuzzleBkDownloadResArr().size() == 1);
			PuzzleBkRes got = PuzzleBkResMgr.GetPuzzleBkDownloadResArr().get(0);
			assertEquals(3001, got.m_id);
			assertEquals(0xff3366cc, got.m_bkColor);
			assertTrue(new File((String) got.m_res).isFile());
			// Two served, one downloaded: one remains in the not-downloaded list.
			assertEquals(1, PuzzleBkResMgr.GetPuzzleBkNoDownloadResArr().size());

			// The manage button lists the downloaded one; chosen and deleted, it is to download again.
			buttons.get(1).performClick();
			waitFor(() -> ((ItemBoxView) find(page, ItemBoxView.class)).getAllItemInfo().size() == 1);
			firstItem(page).performClick();
			// The manage view shows a different set of buttons, so the list is refilled before
			// index 2 (delete) is taken.
			buttons.clear();
			find(page, ImageButton.class, buttons);
			// back, select all, delete
			buttons.get(2).performClick();
			// Deletion needs no wait: both lists are checked straight after the click, and both
			// backgrounds are back among the not-downloaded.
			assertTrue(PuzzleBkResMgr.GetPuzzleBkDownloadResArr().isEmpty());
			assertEquals(2, PuzzleBkResMgr.GetPuzzleBkNoDownloadResArr().size());
		}
		finally
		{
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			server.Stop();
		}
	}
}
