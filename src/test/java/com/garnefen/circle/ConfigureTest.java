/*
 * Checks Configure's static session. isLogin needs both a user id and a token. saveConfig writes
 * what readConfig loads again after the in-memory ConfigInfo is replaced with an empty one.
 * clearLoginInfo empties the user's fields but keeps the popup flag. Help flags read true until
 * cleared.
 */
package com.garnefen.circle;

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
	public void theSessionIsKeptAcrossAStartAndEndsAtSignOut() {
		Context context = RuntimeEnvironment.getApplication();
		Configure.readConfig(context);
		assertFalse(Configure.isLogin());

		Configure.setLoginUid("1001");
		// A user id alone is not a session; the token is also required.
		assertFalse(Configure.isLogin());
		Configure.setLoginToken("token");
		Configure.setNickname("Ann");
		Configure.setis_has_popuped(true);
		Configure.saveConfig(context);

		// the next start: what is in memory is gone, the file is read again
		Configure.setConfigInfo(new ConfigInfo());
		Configure.readConfig(context);
		assertTrue(Configure.isLogin());
		assertEquals("Ann", Configure.getNickname());
		assertTrue(Configure.getis_has_popuped());

		Configure.clearLoginInfo();
		assertFalse(Configure.isLogin());
		assertEquals("", Configure.getNickname());
		// The popup flag is not part of the login data and survives sign-out.
		assertTrue(Configure.getis_has_popuped());
	}

	@Test
	public void aGuideShowsUntilItsFlagIsCleared() {
		Context context = RuntimeEnvironment.getApplication();
		Configure.readConfig(context);
		// A flag never cleared reads true, so a guide shows by default.
		assertTrue(Configure.queryHelpFlag("publish_guide"));
		Configure.clearHelpFlag("publish_guide");
		assertFalse(Configure.queryHelpFlag("publish_guide"));
		// The community query answers for its own key, which is still set.
		assertTrue(Configure.queryHelpFlagForCommunity("video_guide"));
	}
}
