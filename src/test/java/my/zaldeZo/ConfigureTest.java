/*
 * Configure holds the app's settings in static state: readConfig loads them from a file, the
 * setters change them in memory, and saveConfig or saveDecorates write them back. Each test calls
 * readConfig first, changes values, then clears memory or reads again to check that the changes
 * survived the file. The decorates test also covers deleted ids, per-group counts and how
 * decorates with no image are treated.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
	@Test
	public void settingsSavedInOneRunAreReadBackAtTheNextStart() {
		Context context = RuntimeEnvironment.getApplication();
		Configure.readConfig(context);
		ConfigInfo info = Configure.getConfigInfo();
		// boolNoSound is false here, so the true checked after the second readConfig can only come
		// from the file that saveConfig wrote.
		assertFalse(info.boolNoSound);
		info.boolNoSound = true;
		info.nFlashMode = 3;
		Configure.setConfigInfo(info);
		Configure.setSinaToken("token");
		Configure.clearHelpFlag("camerapage_once");
		Configure.setMapValue("bueaty_face_type", "2");
		Configure.saveConfig(context);

		// the next start: what is in memory is gone, the file is read again
		Configure.setConfigInfo(new ConfigInfo());
		Configure.readConfig(context);
		assertTrue(Configure.getConfigInfo().boolNoSound);
		assertEquals(3, Configure.getConfigInfo().nFlashMode);
		assertEquals("token", Configure.getSinaToken());
		assertFalse(Configure.queryHelpFlag("camerapage_once"));
		// A help flag that was never cleared reads as set, so clearHelpFlag is what turns one off.
		assertTrue(Configure.queryHelpFlag("never_cleared"));
		assertEquals("2", Configure.getMapValue("bueaty_face_type"));
	}

	@Test
	public void aCopyLeavesTheSettingsAlone() {
		Configure.readConfig(RuntimeEnvironment.getApplication());
		// getConfigInfo(true) returns a copy, so flipping its field leaves the live settings
		// unchanged; getConfigInfo(false) returns the live object, so writing through it changes
		// them.
		ConfigInfo copy = Configure.getConfigInfo(true);
		copy.boolFullScreen = !copy.boolFullScreen;
		assertEquals(!copy.boolFullScreen, Configure.getConfigInfo().boolFullScreen);
		Configure.getConfigInfo(false).boolFullScreen = copy.boolFullScreen;
		assertEquals(copy.boolFullScreen, Configure.getConfigInfo().boolFullScreen);
	}

	@Test
	public void downloadedDecoratesAreKeptAcrossStarts() {
		Context context = RuntimeEnvironment.getApplication();
		Configure.readConfig(context);
		DecorateInfo d = new DecorateInfo();
		d.id = 0x1a2b;
		d.restype = 1;
		d.classify = DecorateGroup.GROUP_MEITONG;
		d.image = "/sdcard/decorate/1a2b.png";
		Configure.addDecorate(d);
		DecorateInfo missing = new DecorateInfo();
		missing.id = 7;
		missing.restype = 1;
		missing.classify = DecorateGroup.GROUP_MEITONG;
		Configure.addDecorate(missing);
		// Id 99 was never added, yet its deletion is still recorded and survives saveDecorates and
		// the next readConfig.
		Configure.delDecorate(99);
		Configure.saveDecorates();

		Configure.readConfig(context);
		assertEquals("/sdcard/decorate/1a2b.png", Configure.getDecorate(0x1a2b).image);
		assertTrue(Configure.isDecorateDeleted(99));
		assertEquals(2, Configure.getDecorates(new int[]{DecorateGroup.GROUP_MEITONG}).length);
		// a decorate with no file counts in its group, but not as one to use
		assertEquals(1, Configure.getDecorateGroup(DecorateGroup.GROUP_MEITONG).available);
		// clearInvalidDecorates removes the decorate that has no image, so id 7 then reads back as
		// null.
		Configure.clearInvalidDecorates();
		assertEquals(null, Configure.getDecorate(7));
	}
}
