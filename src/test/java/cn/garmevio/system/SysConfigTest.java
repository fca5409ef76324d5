/*
 * Checks SysConfig's first-run and permission flags. Part of their state lives in a static
 * s_firstRun cache and part in values kept through TagMgr. newStart clears only the static cache,
 * which makes the next calls behave like a new process while the stored values stay. GetAppVer is
 * called before the first-run checks so that the run is recorded.
 */
package cn.garmevio.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {
	/**
	 * Sets the private static s_firstRun back to null by reflection, so the next check works out
	 * first-run again from stored data.
	 */
	private static void newStart() throws Exception {
		Field f = SysConfig.class.getDeclaredField("s_firstRun");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void onlyTheFirstRunIsTheFirstRun() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		newStart();
		SysConfig.GetAppVer(context);
		assertTrue(SysConfig.IsFirstRun());
		assertFalse(SysConfig.IsUpdateFirstRun(context));

		// Stored data from the first start remains, so this second start is expected not to count
		// as a first run.
		newStart();
		SysConfig.GetAppVer(context);
		assertFalse(SysConfig.IsFirstRun());
		assertFalse(SysConfig.IsUpdateFirstRun(context));

		// a run after an update
		TagMgr.SetTagValue(context, "sys_run_ver", "0.0.1");
		// sys_run_ver now holds an older version than the app's, so the next start is expected to
		// count as the first run after an update, though not as a first run.
		newStart();
		assertTrue(SysConfig.IsUpdateFirstRun(context));
		assertFalse(SysConfig.IsFirstRun());
	}

	@Test
	public void permissionsAreAskedForOnce() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric gives each test a new application, so nothing stored by the other test
		// carries over here.
		assertTrue(SysConfig.IsFirstRequestPermission(context));
		SysConfig.SetFirstRequestPermission(context, false);
		assertFalse(SysConfig.IsFirstRequestPermission(context));
	}
}
