/*
 * Checks the login helpers against a local account server started for each test. A saved user id,
 * access token and expiry decide whether the user counts as logged in. A login call hands its
 * parsed result to a callback, and the older UserMgr entry points report the same state. Each test
 * starts signed out, with the server's address published as a system property that tearDown
 * removes.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.callback.SyncValueHolder;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;
import stubs.account.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest
{
	private Context context;
	private AccountServer server;

	@Before
	public void setUp() throws Exception
	{
		// Robolectric's application context, used for every settings read and write in these
		// tests.
		context = RuntimeEnvironment.getApplication();
		// Drops any login saved by an earlier test, so each test begins signed out.
		LoginChecker.clearLoginInfo(context);
		server = new AccountServer();
		server.start();
		// The login code finds the account server through this property, which is set only after
		// the server has started.
		System.setProperty("garmevio.account.server", server.address());
	}

	@After
	public void tearDown()
	{
		System.clearProperty("garmevio.account.server");
		server.stop();
	}

	@Test
	public void aUserIsLoggedInWhileTheTokenHoldsAndAnExpiredLoginIsDropped()
	{
		// With nothing saved, the test expects logged out and a login needed; null is passed as
		// the second argument.
		assertFalse(LoginChecker.isLoggedIn(context, null));
		assertTrue(LoginChecker.needLogin(context, null));

		UserSettings s = SettingManager.getUserSettings(context);
		s.setUserId("100001");
		s.setAccessToken("token");
		// Expiry is stored as a string of epoch seconds: milliseconds divided by 1000, plus 3600,
		// is one hour ahead, so the token still holds.
		s.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		assertTrue(LoginChecker.checkLogin(context, null));

		// One second in the past: the same id and token now count as expired.
		s.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 - 1));
		assertFalse(LoginChecker.isLoggedIn(context, null));
		LoginChecker.checkLoginState(context);
		// After checkLoginState, the expired login's stored user id is expected to be gone.
		assertNull(s.getUserId(false));
	}

	@Test
	public void aLoginAtTheAccountServiceBringsTheUsersInfo() throws Exception
	{
		String userId = server.addAccount("86", "13800000000", "secret1", "Ann");
		final AccessInfoParser[] login = new AccessInfoParser[1];
		// Wrong password first. The callback fills the one-element array and waitFor polls that
		// slot; 10003 is the code the test expects for this failure.
		LoginApi.login(context, "13800000000", "wrong-1", "86", null, obj -> login[0] = (AccessInfoParser)obj);
		waitFor(login);
		assertEquals(10003, login[0].retCode);

		// Cleared, or waitFor would return at once on the earlier result.
		login[0] = null;
		LoginApi.login(context, "13800000000", "secret1", "86", null, obj -> login[0] = (AccessInfoParser)obj);
		waitFor(login);
		assertEquals(userId, login[0].userId);
		UserSettings s = SettingManager.getUserSettings(context);
		// The test itself stores the returned id, token and expiry before asking for the user's
		// info.
		s.setUserId(login[0].userId);
		s.setAccessToken(login[0].accessToken);
		s.setExpireTime(login[0].expireTime);

		final UserInfo2[] loaded = new UserInfo2[1];
		// updateUserInfo takes its listener inside a SyncValueHolder; the listener writes into the
		// slot that waitFor watches.
		SyncValueHolder<LoginChecker.LoginListener> holder = new SyncValueHolder<>();
		holder.setValue(info -> loaded[0] = info);
		LoginChecker.updateUserInfo(context, holder);
		waitFor(loaded);
		assertEquals("Ann", loaded[0].nickname);
		assertEquals("Ann", LoginChecker.getUserInfo(context).nickname);
		// The mobile is expected in the settings after the update, though the test stored only the
		// id, token and expiry.
		assertEquals("13800000000", s.getMobile());
	}

	@Test
	public void theOlderPagesSeeTheSignedInUserHisNicknameAndHisLogout()
	{
		UserSettings s = SettingManager.getUserSettings(context);
		s.setUserId("100001");
		s.setAccessToken("token");
		s.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		UserInfo2 info = new UserInfo2();
		info.userId = "100001";
		info.nickname = "Ann";
		// Cached info that UserMgr.ReadCache later returns, with the nickname as m_nickName.
		LoginChecker.saveUserInfo(info);
		final Object[] told = new Object[1];
		UserMgr.LoginCallback cb = new UserMgr.LoginCallback()
		{
			@Override
			public void OnLogin(cn.garmevio.loginlibs.info.LoginInfo info)
			{
				told[0] = info.mAccessToken + "@" + info.mExpireTime;
			}

			@Override
			public void ExitLogin()
			{
				told[0] = "exit";
			}
		};
		// With a valid token, IsLogin is expected to call OnLogin with the token and expiry,
		// joined here by "@".
		assertTrue(UserMgr.IsLogin(cb));
		assertEquals("token@" + s.getExpireTime(), told[0]);
		assertEquals("Ann", UserMgr.ReadCache().m_nickName);

		s.setExpireTime(String.valueOf(System.currentTimeMillis() / 1000 - 1));
		// After expiry, ExitLogin is called instead and overwrites the slot.
		assertFalse(UserMgr.IsLogin(cb));
		assertEquals("exit", told[0]);
		UserMgr.ExitLogin(context);
		assertNull(s.getUserId(false));
		assertNull(UserMgr.ReadCache());
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the paused main looper each time
	 * so posted callbacks run. On timeout it returns silently, and the next assertion fails.
	 */
	private static void waitFor(Object[] slot) throws InterruptedException
	{
		for(int i = 0; i < 500 && slot[0] == null; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
