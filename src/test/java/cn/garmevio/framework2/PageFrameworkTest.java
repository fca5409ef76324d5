/*
 * Drives the framework's page stack through small sites whose pages record what the framework
 * calls on them. Opening a page replaces the current one in the root layout, and back rebuilds the
 * page below from its first params and passes it the back data. A popup keeps the page below alive
 * and returns its result to it, and a recreated activity rebuilds its stack. The sites carry ids
 * 1, 2 and 3, which describeStack joins with -- from the bottom up. The last test starts the two
 * other host forms and checks that each opens its first page.
 */
package cn.garmevio.framework2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.Framework;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.SiteLauncher;

@RunWith(RobolectricTestRunner.class)
public class PageFrameworkTest {

	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			return HostActivity.class;
		}
	}

	/** Opens the first site when it starts, as the app's activities do. */
	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
			// After a recreate the framework's history is kept, so the saved stack is restored
			// instead of a new first page being opened.
			if(framework.getSiteHistory() != null && framework.getSiteHistory().size() > 0) {
				framework.restoreSites(context, savedInstanceState);
				return;
			}
			HashMap<String, Object> params = new HashMap<>();
			params.put("title", "first");
			MyFramework.SITE_Open(context, FirstSite.class, params, 0);
		}
	}

	public static class FirstSite extends BaseSite {
		public FirstSite() {
			// This id is what describeStack shows and what the siteId arguments of onPageData and
			// onPageResult carry.
			super(1);
		}

		@Override
		public IPage createPage(Context context) {
			return new FirstPage(context, this);
		}
	}

	public static class SecondSite extends BaseSite {
		public SecondSite() {
			super(2);
		}

		@Override
		public IPage createPage(Context context) {
			return new RecordingPage(context, this);
		}
	}

	/** A popup whose page closes itself on the back key. */
	public static class PopupSite extends BaseSite {
		public PopupSite() {
			super(3);
		}

		@Override
		public IPage createPage(Context context) {
			return new PopupPage(context, this);
		}
	}

	/**
	 * Stores the arguments of each call, so the tests can check what the framework passed and from
	 * which site id.
	 */
	public static class RecordingPage extends IPage {
		HashMap<String, Object> initParams;
		/**
		 * Stays -1 until a call arrives, since no site here uses that id.
		 */
		int dataFrom = -1;
		HashMap<String, Object> data;
		int resultFrom = -1;
		HashMap<String, Object> result;
		boolean closed;

		public RecordingPage(Context context, BaseSite site) {
			super(context, site);
		}

		@Override
		public void initData(HashMap<String, Object> params) {
			initParams = params;
		}

		@Override
		public void onBack() {
		}

		@Override
		public void onPageData(int siteId, HashMap<String, Object> params) {
			dataFrom = siteId;
			data = params;
		}

		@Override
		public void onPageResult(int siteId, HashMap<String, Object> params) {
			resultFrom = siteId;
			result = params;
		}

		@Override
		public void onPageShow() {
			// closed is set only here, so it shows whether onPageShow was called on this page.
			closed = true;
		}
	}

	public static class FirstPage extends RecordingPage {
		public FirstPage(Context context, BaseSite site) {
			super(context, site);
		}
	}

	/** Written in the older form: SetData and onClose. */
	public static class PopupPage extends IPage {
		HashMap<String, Object> params;
		boolean closed;

		public PopupPage(Context context, BaseSite site) {
			super(context, site);
		}

		@Override
		public void SetData(HashMap<String, Object> params) {
			this.params = params;
		}

		@Override
		public void onBack() {
			// The back key makes the popup close itself, handing picked = 7 to the page below.
			HashMap<String, Object> result = new HashMap<>();
			result.put("picked", 7);
			MyFramework.SITE_ClosePopup(getContext(), result, 0);
		}

		@Override
		public void onClose() {
			// Set only when the framework calls onClose on this page.
			closed = true;
		}
	}

	/** The host API in the form CameraActivity uses: initBeforeCreate, createFirstSite, framework. */
	public static class CameraFormHost extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void initBeforeCreate(Bundle savedInstanceState) {
			// super runs first, and a HostSite is made only if super left site null.
			super.initBeforeCreate(savedInstanceState);
			if(site == null) {
				site = new HostSite();
			}
		}

		@Override
		protected void createFirstSite(Context context, Bundle bundle, boolean fromIntent) {
			// Restores a kept history in the same way as HostActivity; otherwise it opens
			// FirstSite with empty params.
			if(framework.getSiteHistory() != null && framework.getSiteHistory().size() > 0) {
				framework.restoreSites(context, bundle);
			} else {
				openSite(context, true, FirstSite.class, new HashMap<String, Object>(), null);
			}
		}
	}

	/** The form MiniVideoActivity uses: initSite, restoreOrStart, SiteManager. */
	public static class MiniVideoFormHost extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void initSite(Bundle savedInstanceState) {
			super.initSite(savedInstanceState);
			if(site == null) {
				site = new HostSite();
			}
		}

		@Override
		protected void restoreOrStart(Context context, Bundle savedInstanceState, boolean change) {
			// This form keeps its stack in SiteManager. With no stack it starts SecondSite with
			// null params, which is why this host's stack reads 2.
			super.restoreOrStart(context, savedInstanceState, change);
			if(SiteManager.getSites() != null && SiteManager.getSites().size() > 0) {
				SiteManager.restore(context, savedInstanceState);
			} else {
				SiteLauncher.startSite(context, SecondSite.class, null, 0);
			}
		}
	}

	private static HostActivity startHost() {
		return Robolectric.buildActivity(HostActivity.class).setup().get();
	}

	@Test
	public void openStackAndBackDeliversTheResultToTheFirstPage() {
		HostActivity host = startHost();
		// currentPage and getTopPage give the same page, and the first page sits alone in the root
		// layout.
		FirstPage first = (FirstPage)SiteLauncher.currentPage(host);
		assertEquals("first", first.initParams.get("title"));
		assertSame(first, host.rootLayout.getChildAt(0));

		HashMap<String, Object> params = new HashMap<>();
		params.put("title", "second");
		MyFramework.SITE_Open(host, SecondSite.class, params, 0);
		RecordingPage second = (RecordingPage)host.getTopPage();
		assertEquals("second", second.initParams.get("title"));
		assertTrue(first.closed);
		// Opening a page replaces the one below it in the layout, leaving a single child.
		assertEquals(1, host.rootLayout.getChildCount());
		assertSame(second, host.rootLayout.getChildAt(0));
		assertEquals("1--2", host.describeStack(host));

		HashMap<String, Object> back = new HashMap<>();
		back.put("result", "ok");
		MyFramework.SITE_Back(host, back, 0);
		FirstPage again = (FirstPage)host.getTopPage();
		// Back builds a new FirstPage from its first params instead of showing the old instance.
		// It then hands that page the back data from site 2 through onPageData.
		assertNotSame(first, again);
		assertTrue(second.closed);
		assertEquals("first", again.initParams.get("title"));
		assertEquals(2, again.dataFrom);
		assertEquals("ok", again.data.get("result"));
		assertSame(again, host.rootLayout.getChildAt(0));
		assertEquals(1, host.rootLayout.getChildCount());
		assertEquals("1", host.describeStack(host));
	}

	@Test
	public void popupOpensOverThePageAndTheBackKeyClosesItWithAResult() {
		HostActivity host = startHost();
		FirstPage first = (FirstPage)host.getTopPage();

		HashMap<String, Object> params = new HashMap<>();
		params.put("mode", "pick");
		SiteLauncher.openSite(host, PopupSite.class, params, 0);
		PopupPage popup = (PopupPage)host.getTopPage();
		assertEquals("pick", popup.params.get("mode"));
		// The popup is at index 1, above the first page at 0.
		assertEquals(1, host.getTopIndex());
		// The page below a popup of the default type leaves the layout but stays alive.
		assertEquals(1, host.rootLayout.getChildCount());
		assertSame(popup, host.rootLayout.getChildAt(0));
		assertFalse(first.closed);

		// Both halves of the back key are consumed, and the popup's onBack closes it.
		assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(host.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));

		assertTrue(popup.closed);
		assertSame(first, host.getTopPage());
		assertEquals(0, host.getTopIndex());
		assertEquals(1, host.rootLayout.getChildCount());
		assertSame(first, host.rootLayout.getChildAt(0));
		// The popup's result arrives through onPageResult, not onPageData, with the popup's site
		// id 3.
		assertEquals(3, first.resultFrom);
		assertEquals(7, first.result.get("picked"));
		assertNull(SiteLauncher.findPage(host, PopupPage.class));
	}

	@Test
	public void aRecreatedActivityTakesBackItsPagesAndIsTheCurrentSite() {
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
		HostActivity host = controller.get();
		HashMap<String, Object> params = new HashMap<>();
		params.put("title", "second");
		SiteLauncher.startSite(host, SecondSite.class, params, 0);
		// startSite leaves this activity as the application's current site.
		assertSame(host, PocoApplication.create().getCurrentSite());

		// recreate makes a new activity whose restoreSites finds the kept history.
		controller.recreate();
		HostActivity again = controller.get();
		assertNotSame(host, again);
		RecordingPage second = (RecordingPage)again.getTopPage();
		assertEquals("second", second.initParams.get("title"));
		assertSame(second, again.rootLayout.getChildAt(0));
		assertEquals("1--2", again.describeStack(again));
		assertSame(second, Framework.GetTopPage());

		// Back with null data still returns to the restored first page.
		MyFramework.SITE_Back(again, null, 0);
		assertEquals("first", ((FirstPage)again.getTopPage()).initParams.get("title"));
	}

	@Test
	public void bothFormsOfTheHostApiOpenTheirFirstPage() {
		CameraFormHost camera = Robolectric.buildActivity(CameraFormHost.class).setup().get();
		assertTrue(camera.site instanceof HostSite);
		assertTrue(camera.getTopPage() instanceof FirstPage);
		assertSame(camera.getTopPage(), camera.rootLayout.getChildAt(0));

		MiniVideoFormHost mini = Robolectric.buildActivity(MiniVideoFormHost.class).setup().get();
		assertTrue(mini.site instanceof HostSite);
		assertTrue(mini.getTopPage() instanceof RecordingPage);
		// Only SecondSite is on this stack, so it reads 2.
		assertEquals("2", mini.describeStack(mini));
	}
}
