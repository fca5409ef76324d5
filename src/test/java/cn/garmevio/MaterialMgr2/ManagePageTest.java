/*
 * Follows the route from the mosaic page's materials tab to the material manager against a local
 * material server. After the theme and frame data are loaded, the test opens MosaicSite with a
 * blank 100×100 bitmap and switches to the materials tab. It then taps the first entry of the
 * shown list and the download page's download row, and in the manager ticks and deletes the only
 * theme. Each step is followed by idle so that posted work runs before the next top page is read.
 * The checks cover the intro page's items, FrameResMgr's sd-card list and its group list.
 */
package cn.garmevio.MaterialMgr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.mosaic.site.MosaicSite;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ThemeResMgr;
import stubs.materials.MaterialServer;

/** The material manager, opened from the mosaic page's download page, deletes a downloaded mosaic. */
@RunWith(RobolectricTestRunner.class)
public class ManagePageTest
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
	 * Its restoreSites does nothing, so only pages that the test opens are on the host.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/**
	 * Advances the main looper by one second, running the posted and delayed work that falls in
	 * that window; work on other threads is not awaited.
	 */
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Sends a down and an up at the same instant at view-local point (2,2), so views that react to
	 * touch events rather than to performClick see a tap. The point must lie inside the view.
	 */
	private static void tap(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
	}

	/**
	 * Unlike a shown-only search, this one collects hidden views too, so callers check isShown
	 * where it matters.
	 */
	private static void find(View v, Class<?> type, ArrayList<View> out)
	{
		if(type.isInstance(v))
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

	@Test
	public void aDownloadedMosaicIsDeletedInTheManager() throws Exception
	{
		MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		try
		{
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			MaterialConfig.initInstance(host);
			new DownloadMgr(host);
			// The store's theme 1001 names the frames 2001 and 2002; 2001 is on the device.
			ThemeResMgr.InitLocalData(host);
			ThemeResMgr.InitCloudData(host);
			FrameRes frame = new FrameRes();
			frame.m_id = 2001;
			frame.m_type = BaseRes.TYPE_LOCAL_PATH;
			FrameResMgr.m_sdcardArr = new ArrayList<FrameRes>();
			FrameResMgr.m_sdcardArr.add(frame);

			HashMap<String, Object> params = new HashMap<>();
			// The bitmap is the photo that the mosaic page opens with.
			params.put("img", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
			SiteLauncher.openSite(host, MosaicSite.class, params, 0);
			idle();
			// The materials tab, then its first entry: download more.
			ArrayList<View> tabs = new ArrayList<>();
			find((View) host.getTopPage(), MyStatusButton.class, tabs);
			tabs.get(1).performClick();
			idle();
			ArrayList<View> lists = new ArrayList<>();
			find((View) host.getTopPage(), RecyclerView.class, lists);
			// Several lists exist across the tabs; only the shown one gets its first row tapped,
			// and that row must already be laid out.
			for(View row : lists)
			{
				if(row.isShown())
				{
					tap(((RecyclerView) row).getChildAt(0));
				}
			}
			idle();
			// The cast fails if the tap did not bring the download page to the top.
			DownloadMorePage more = (DownloadMorePage) host.getTopPage();
			tap(more.downloadRow);
			idle();

			ManagePage manage = (ManagePage) host.getTopPage();
			ManageIntroPage intro = manage.introPage;
			// Only theme 1001 is listed, because one of its frames (2001) is on the device.
			assertEquals(1, intro.items.size());
			assertEquals(1001, intro.items.get(0).theme.m_id);
			// The theme's row is ticked, then deleted.
			ArrayList<View> rows = new ArrayList<>();
			find(intro, BaseItem.class, rows);
			// The tap goes to the row's check icon, not to the row, to tick it.
			tap(((BaseItem) rows.get(0)).checkIcon);
			idle();
			assertTrue(intro.items.get(0).selected);
			tap(intro.deleteLayout);
			idle();

			assertTrue(intro.items.isEmpty());
			assertNull(BaseResMgr.GetItem(FrameResMgr.m_sdcardArr, 2001));
			// The theme's only local frame is gone, so no group is left.
			assertTrue(FrameResMgr.getInstance().getGroupList().isEmpty());
		}
		finally
		{
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			server.Stop();
		}
	}
}
