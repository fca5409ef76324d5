/*
 * Hosts FilterPage in a framework activity that opens no page on its own, so each test launches
 * ResultSite itself. ResultSite records what the page hands out: applyParams stores the result in
 * saved, and openMainPage sets left. The first test backs out of an untouched photo. The second
 * points the material download at a local MaterialServer and rebuilds the filter list from it. It
 * then taps a filter and drags its strength bar, and checks that back asks first and OK returns
 * the filter id, strength and image.
 */
package cn.garmevio.filter4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.garmevio.filter4.recycle.FilterItem;
import cn.garmevio.filter4.recycle.FilterSubItem;
import cn.garmevio.filter4.site.FilterSite;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ThemeResMgr;
import stubs.materials.MaterialServer;

/** The filter page on a grey photo, with the filters of the materials stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterPageTest {
	static HashMap<String, Object> saved;
	static boolean left;

	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			return HostActivity.class;
		}
	}

	/**
	 * restoreSites is empty, so the activity starts with no page; Filter4PageTest reuses this
	 * host.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
		}
	}

	/** The beautify page's side of the site: it takes the result. */
	public static class ResultSite extends FilterSite {
		@Override
		public void applyParams(HashMap<String, Object> params) {
			saved = params;
		}

		@Override
		public void openMainPage(Context context, HashMap<String, Object> params) {
			left = true;
		}
	}

	/**
	 * Advances the main looper by one second of clock time, which runs anything posted or delayed
	 * within that second.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
	}

	/**
	 * Collects depth-first with the parent first, so the last FilterItem found is the last one
	 * laid out.
	 */
	static void all(View v, Class<?> type, ArrayList<View> found) {
		if (type.isInstance(v)) {
			found.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), type, found);
		}
	}

	/**
	 * Returns the first depth-first match. With selected set, the match must also be a selected
	 * item, and the cast then requires type to be FilterSubItem.
	 */
	static View find(View v, Class<?> type, boolean selected) {
		if (type.isInstance(v) && (!selected || ((cn.garmevio.filter4.recycle.FilterSubItem) v).isItemSelected())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type, selected);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	public void backOnThePhotoAsItCameLeavesAtOnce() throws Exception {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		MaterialConfig.initInstance(host);
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		SiteLauncher.openSite(host, ResultSite.class, params, 0);
		idle();
		left = false;
		// confirmView acts as back here. With no filter put on, the page leaves without asking.
		tap(((FilterPage) host.getTopPage()).confirmView);
		idle();
		assertTrue(left);
	}

	@Test
	public void aFilterIsPutOnItsStrengthChangedAndOkHandsBothBack() throws Exception {
		MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
		// Both the app's server root and the download setting point at the local server.
		AppInfo.s_serverRoot = server.GetBase();
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		try {
			Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.GRAY);
			HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
			MaterialConfig.initInstance(host);
			// The store's themes (theme 1001 holds the filters 301 and 302) and the filter list.
			new DownloadMgr(host);
			ThemeResMgr.InitLocalData(host);
			ThemeResMgr.InitCloudData(host);
			// The filter list is one per process: a new one reads this server's.
			java.lang.reflect.Field instance = FilterResManager.class.getDeclaredField("sInstance");
			instance.setAccessible(true);
			instance.set(null, null);
			cn.garmevio.resource.protocol.ProtocolConfig.serverUrl = null;
			FilterResManager.getInstance().obtain(host, null, false);
			HashMap<String, Object> params = new HashMap<>();
			params.put("imgs", photo);
			SiteLauncher.openSite(host, ResultSite.class, params, 0);
			idle();
			FilterPage page = (FilterPage) host.getTopPage();

			// The app's own theme's group (the last) opens and its filter (101) is tapped: it goes on
			// at its own strength (the server's 301 and 302 are still to download).
			page.uiLayer.getRecyclerView().scrollToPosition(page.filterItems.size() - 1);
			idle();
			ArrayList<View> groups = new ArrayList<>();
			all(page.uiLayer, FilterItem.class, groups);
			// Child 0 opens the last group. The groups are collected again because opening changes
			// the children. Child 1, the group's filter, is tapped next.
			tap(((ViewGroup) groups.get(groups.size() - 1)).getChildAt(0));
			idle();
			groups.clear();
			all(page.uiLayer, FilterItem.class, groups);
			tap(((ViewGroup) groups.get(groups.size() - 1)).getChildAt(1));
			idle();
			assertEquals(101, page.mode);
			FilterRes res = page.filterRes;
			assertEquals(101, res.m_id);
			// A filter that has just been put on starts at the strength its resource carries.
			assertEquals(res.m_filterAlpha, page.alpha);

			// A second tap on the filter shows its strength bar; the finger sets 40 on it.
			tap(find(page.uiLayer, FilterSubItem.class, true));
			idle();
			MySeekBar bar = (MySeekBar) find(page.uiLayer, MySeekBar.class, false);
			// The bar's track is getMaxDistans long and centred in the view, so its left end plus
			// 40% of its length sets 40. For example, a width of 600 and a track of 500 give 300 -
			// 250 + 200 = 250.
			float x = bar.getWidth() / 2f - bar.getMaxDistans() / 2f + bar.getMaxDistans() * 0.4f;
			long t = SystemClock.uptimeMillis();
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
			idle();

			// With a filter on, back asks first and stays.
			left = false;
			// With a filter on, this tap shows a dialog instead of leaving, and the dialog is
			// dismissed before OK is tapped.
			tap(page.confirmView);
			idle();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(!left);
			page.confirmDialog.dismiss();

			tap(page.okView);
			idle();
			assertNotNull(saved);
			assertEquals(res.m_id, saved.get("filter_id"));
			assertEquals(40, saved.get("filter_alpha"));
			// The returned image keeps the photo's width of 200.
			assertEquals(200, ((Bitmap) saved.get("img")).getWidth());
		} finally {
			// Clears the server root and the property even when an assertion fails, so that no
			// later test reaches this server.
			AppInfo.s_serverRoot = null;
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			server.Stop();
		}
	}
}
