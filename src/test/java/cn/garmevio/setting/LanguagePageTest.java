/*
 * Drives the language page through a small framework host: HostActivity carries the site stack,
 * LanguageSite is launched on it, and the test taps one list row. It then checks the choice three
 * ways: in memory, in the page rebuilt after the activity is recreated, and after a save followed
 * by a cleared singleton. newStart empties the cached UserSettings so the next read goes to
 * storage, and findList locates the page's RecyclerView.
 */
package cn.garmevio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.setting.site.LanguageSite;
import cn.garmevio.utils.DeviceUtils2;

/** The language page, opened through its site as the settings page opens it. */
@RunWith(RobolectricTestRunner.class)
public class LanguagePageTest {

	/**
	 * Site whose only job is to name HostActivity as the activity the framework starts for it.
	 */
	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			return HostActivity.class;
		}
	}

	/**
	 * Restores saved sites only when there is a saved state and the framework already has a
	 * non-empty site history, so a fresh setup starts empty and the test fills the stack itself.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
			if(savedInstanceState != null && framework.getSiteHistory() != null && framework.getSiteHistory().size() > 0) {
				framework.restoreSites(context, savedInstanceState);
			}
		}
	}

	/**
	 * Nulls the private static s_instance through reflection, so the next getInstance builds
	 * UserSettings again instead of returning the cached object.
	 */
	private static void newStart() throws Exception {
		Field f = UserSettings.class.getDeclaredField("s_instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Depth-first search that returns the first RecyclerView in the tree, or null when there is
	 * none.
	 */
	private static RecyclerView findList(View v) {
		if(v instanceof RecyclerView) {
			return (RecyclerView)v;
		}
		if(v instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
				RecyclerView r = findList(((ViewGroup)v).getChildAt(i));
				if(r != null) {
					return r;
				}
			}
		}
		return null;
	}

	@Test
	public void aPickedLanguageIsStoredAndReadBack() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		newStart();
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
		HostActivity host = controller.get();
		SiteLauncher.startSite(host, LanguageSite.class, null, 1);
		shadowOf(Looper.getMainLooper()).idle();
		LanguagePage page = (LanguagePage)host.getTopPage();
		RecyclerView list = findList(page);
		// Four rows are expected, and the language constants double as row positions below, so a
		// row's index must match its constant.
		assertEquals(4, list.getAdapter().getItemCount());
		// A fixed 720 by 1280 measure and layout makes the RecyclerView attach its child views;
		// without it getChildAt has no row to click.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1280);

		list.getChildAt(DeviceUtils2.LANGUAGE_TW).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(DeviceUtils2.LANGUAGE_TW, SettingManager.getInstance(app).getLanguage());
		// the activity is recreated and builds the page again from the stored choice
		HostActivity again = controller.get();
		// A different object from the same controller shows the language change replaced the
		// activity.
		assertNotSame(host, again);
		LanguagePage rebuilt = (LanguagePage)again.getTopPage();
		assertNotSame(page, rebuilt);
		assertEquals(DeviceUtils2.LANGUAGE_TW, rebuilt.adapter.selectedIndex);

		// the settings page saves the settings when it is left
		SettingManager.getInstance(app).save(app);
		// Clearing the singleton again makes the next read come from what save stored, not from
		// memory.
		newStart();
		assertEquals(DeviceUtils2.LANGUAGE_TW, SettingManager.getInstance(app).getLanguage());
	}
}
