/*
 * Opens the settings' watermark page through the site framework on top of a blank first page. It
 * then checks that a picked watermark confirmed with the OK button is stored, and that a pick
 * closed with cancel is not. HostActivity's restoreSites opens FirstSite, and open() pushes
 * WaterMarkSite on top and casts the top page. Before each read of the stored id, newStart clears
 * the UserSettings singleton by reflection, so the value comes from a new instance and not the one
 * the page wrote into.
 */
package cn.garmevio.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.water.site.WaterMarkSite;

/** The settings' watermark page, opened through its site. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkPageTest {

	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			// Ties the site to the activity class that hosts it.
			return HostActivity.class;
		}
	}

	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
			// Opens a plain page first, so closing the watermark page leaves a page on top that is
			// not a WaterMarkPage.
			SiteLauncher.openSite(context, FirstSite.class, null, 0);
		}
	}

	/** The page under the watermark page (the settings page in the app). */
	public static class FirstSite extends BaseSite {
		public FirstSite() {
			super(1);
		}

		@Override
		public IPage createPage(Context context) {
			return new IPage(context, this) {
				@Override
				public void initData(HashMap<String, Object> params) {
				}

				@Override
				public void onBack() {
				}
			};
		}
	}

	private static void newStart() throws Exception {
		// Sets the private static s_instance to null; the field name must match UserSettings
		// exactly, or getDeclaredField throws.
		Field f = UserSettings.class.getDeclaredField("s_instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static void tap(View v) {
		// A down and an up 50 ms apart at (2, 2), near the view's top-left corner, then one second
		// of main-looper time for work the tap delays.
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0);
		v.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0);
		v.dispatchTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static WaterMarkPage open(HostActivity host) {
		SiteLauncher.openSite(host, WaterMarkSite.class, null, 1);
		// Runs the posted work that creates the page, so getTopPage below returns it.
		shadowOf(Looper.getMainLooper()).idle();
		// Throws ClassCastException if the top page is not the watermark page.
		return (WaterMarkPage)host.getTopPage();
	}

	@Test
	public void aWatermarkPickedAndConfirmedIsStoredAndCancelKeepsTheOldOne() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Starts from a fresh settings instance, so the first assertion sees what the page selects
		// with nothing chosen in this test yet.
		newStart();
		int self = WatermarkResManager.getInstance().getSelfWatermarkId(app);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		WaterMarkPage page = open(host);
		assertEquals(self, page.watermarkView.getSelectedId());

		// The id of the adapter's first item, which the test calls none; tapping child 0 must
		// select it.
		int none = page.watermarkView.adapter.items.get(0).mID;
		tap(page.watermarkView.getChildAt(0));
		assertEquals(none, page.watermarkView.getSelectedId());
		tap(page.okBtn);
		// The OK button closes the page.
		assertFalse(host.getTopPage() instanceof WaterMarkPage);

		// A fresh instance, so the read below shows the value was kept and not only held in
		// memory.
		newStart();
		assertEquals(none, SettingManager.getSettingInfo(app).getWatermarkId(self));

		page = open(host);
		// Reopened, the page starts from the stored choice rather than from self.
		assertEquals(none, page.watermarkView.getSelectedId());
		// Picks a different item and then cancels; the stored id must still be the one confirmed
		// before.
		tap(page.watermarkView.getChildAt(1));
		tap(page.cancelBtn);
		assertFalse(host.getTopPage() instanceof WaterMarkPage);
		assertEquals(none, SettingManager.getSettingInfo(app).getWatermarkId(self));
	}
}
