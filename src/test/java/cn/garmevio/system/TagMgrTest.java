/*
 * Checks TagMgr and PreferenceUtils, the two stores of one-time marks and small values. A check is
 * expected to pass while its key is unset and to fail once the key is set. A value stored as a
 * string is expected to read back as an int.
 */
package cn.garmevio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagMgrTest {
	@Test
	public void aTagPassesItsCheckUntilItIsSet() {
		Context context = RuntimeEnvironment.getApplication();
		// CheckTag returns true while the tag has never been set, which is how a one-time prompt
		// is offered.
		assertTrue(TagMgr.CheckTag(context, "adv_brush_nf1"));
		TagMgr.SetTag(context, "adv_brush_nf1");
		assertFalse(TagMgr.CheckTag(context, "adv_brush_nf1"));

		TagMgr.SetTagValue(context, "app_update_ver", "412");
		// Save is called before the read, so the value comes back through the saved store.
		TagMgr.Save(context);
		assertEquals(412, TagMgr.GetTagIntValue(context, "app_update_ver"));
		// A key that was never set reads as 0, not as an error.
		assertEquals(0, TagMgr.GetTagIntValue(context, "never_set"));
	}

	@Test
	public void flagsStandUntilMarkedDone() {
		Context context = RuntimeEnvironment.getApplication();
		String key = "theme_unlock_id_12";
		// isFlagSet is expected to be true before putFlag, and getBoolean to be false after it, so
		// both calls read a pending flag as true.
		assertTrue(cn.garmevio.flags.PreferenceUtils.isFlagSet(context, key));
		cn.garmevio.flags.PreferenceUtils.putFlag(context, key);
		assertFalse(cn.garmevio.flags.PreferenceUtils.getBoolean(context, key));
		cn.garmevio.flags.PreferenceUtils.putString(context, "beauty_page_version", "210");
		// The string "210" is expected to come back as the int 210.
		assertEquals(210, cn.garmevio.flags.PreferenceUtils.getInt(context, "beauty_page_version"));
	}
}
