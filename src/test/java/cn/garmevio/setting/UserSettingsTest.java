/*
 * Checks that user settings survive a simulated restart only when saved. Each test clears the
 * in-memory singletons, writes through SettingManager or UserSettings, clears them again and reads
 * back. Token expiry gates the getters called with true. The camera switches must appear in both
 * Configure and SettingInfoMgr after a fresh readConfig.
 */
package cn.garmevio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.zaldeZo.Configure;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
	/** What a new start of the app sees: no settings in memory. */
	private static void newStart() throws Exception {
		// Both UserSettings.s_instance and SettingInfoMgr.s_info are nulled, because either cache
		// would otherwise answer reads without going to storage.
		Field f = UserSettings.class.getDeclaredField("s_instance");
		f.setAccessible(true);
		f.set(null, null);
		f = SettingInfoMgr.class.getDeclaredField("s_info");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void settingsSavedAreReadBackByTheNextStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		newStart();
		UserSettings s = SettingManager.getSettings(context);
		s.setUserId("1001");
		s.setAccessToken("tok");
		s.setWatermarkId(7);
		s.setWeiboAccessToken("sina-tok");
		// The test expects this SettingInfoMgr value to be written by the same SettingManager save
		// call below.
		SettingInfoMgr.GetSettingInfo(context).SetActualBeautyState(false);
		SettingManager.getInstance().save(context);

		newStart();
		UserSettings again = SettingStore.get(context);
		assertEquals("1001", again.getUserId(false));
		assertEquals("tok", again.getToken(false));
		// 7 was stored, so the default argument 1 is not what comes back.
		assertEquals(7, again.getWatermarkId(1));
		assertEquals("sina-tok", SettingInfoMgr.GetSettingInfo(context).GetSinaAccessToken());
		assertFalse(SettingInfoMgr.GetSettingInfo(context).GetActualBeautyState());
	}

	@Test
	public void whatIsNotSavedIsGoneAtTheNextStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		newStart();
		// No save follows setPushId, so after the restart getPushId returns null.
		SettingManager.getSettings(context).setPushId("p1");
		newStart();
		assertNull(SettingManager.getSettings(context).getPushId());
	}

	@Test
	public void anExpiredTokenIsNoLogin() throws Exception {
		newStart();
		UserSettings s = SettingManager.getSettings(RuntimeEnvironment.getApplication());
		s.setUserId("1001");
		s.setAccessToken("tok");
		// Expiry is in seconds. Current millis divided by 1000, minus 60, is one minute in the
		// past, so the checked getters (true) return null while getUserId(false) still returns
		// 1001.
		s.setExpireTime("" + (System.currentTimeMillis() / 1000 - 60));
		assertEquals("1001", s.getUserId(false));
		assertNull(s.getUserId(true));
		assertNull(s.getAccessToken(true));
		// One hour ahead makes the login valid again. After that, clearing the token alone is
		// enough for getUserId(true) to return null.
		s.setExpireTime("" + (System.currentTimeMillis() / 1000 + 3600));
		assertEquals("1001", s.getUserId(true));
		s.setAccessToken(null);
		assertNull(s.getUserId(true));
	}

	/** The settings page's camera switches, as its switch listener sets them. */
	@Test
	public void theCameraSwitchesAreSavedWhereTheCameraReadsThem() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		newStart();
		// Configure is read before the switches are set and again after the restart, so the
		// assertions see a config built from the saved settings.
		Configure.readConfig(context);
		UserSettings s = SettingManager.getInstance(context);
		s.setReverseSelfieOn(false);
		s.setDeleteConfirmOn(false);
		s.setPushOn(true);
		s.setPreviewCheckOn(true);
		s.save(context);

		newStart();
		Configure.readConfig(context);
		// Reverse selfie and delete confirm were turned off and push and preview check on. The
		// test expects sound off in Configure and in SettingInfoMgr, the date stamp on, and the
		// photo size equal to getPhotoSize(true).
		assertTrue(Configure.getConfigInfo().boolNoSound);
		assertFalse(SettingInfoMgr.GetSettingInfo(context).GetCameraSoundState());
		assertFalse(SettingInfoMgr.GetSettingInfo(context).GetTickSoundState());
		assertTrue(SettingManager.getInstance(context).isAddDate());
		assertTrue(Configure.getConfigInfo().boolAttachDate);
		assertEquals(Configure.getPhotoSize(true), Configure.getConfigInfo().nPhotoSize);
	}
}
