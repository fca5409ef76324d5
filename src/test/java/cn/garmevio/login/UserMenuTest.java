/*
 * Starts the whole app through StartTest's launchToHome against a local account server and a
 * material server fed from stubs/data/materials. From the home page's menu it logs in, opens the
 * user info page, and saves a nickname and a birthday that the test then checks on the server.
 * Finally it calls LoginManager.onStarted and expects the home page back, signed out. Here
 * waitUntil advances the app with StartTest.play(100) rather than idling the looper itself. Both
 * servers, their properties and AppInfo.s_serverRoot are set in setUp and undone in tearDown.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.resource.DownloadMgr;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.StartTest;
import stubs.account.AccountServer;
import stubs.materials.MaterialServer;

/** The personal centre's user entry, from the app's start, on the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserMenuTest
{
	private AccountServer server;
	private MaterialServer materials;

	@Before
	public void setUp() throws Exception
	{
		server = new AccountServer();
		server.start();
		System.setProperty("garmevio.account.server", server.address());
		server.addAccount("86", "13800000001", "secret1", "Ann");
		materials = new MaterialServer(new File("stubs/data/materials"));
		// The material address goes both into the system property and into the static
		// s_serverRoot; tearDown resets both.
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
	}

	@After
	public void tearDown() throws Exception
	{
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		System.clearProperty("garmevio.account.server");
		server.stop();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 300 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			// Each round plays 100 ms of the app after 10 ms of real sleep; 300 rounds bound the
			// wait.
			StartTest.play(100);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aSignedOutUserLogsInFromTheMenuSavesANicknameAndBirthdayAndIsSignedOutFromElsewhere() throws Exception
	{
		// Reached by reflection, with setAccessible, so the test can call it whatever its access.
		Method launch = StartTest.class.getDeclaredMethod("launchToHome", List.class);
		launch.setAccessible(true);
		final PocoCamera main = (PocoCamera)launch.invoke(null, new ArrayList<String>());
		// Clears any saved login so the menu's user entry starts in its signed-out state.
		LoginChecker.clearLoginInfo(main);
		Home4Page home = (Home4Page)main.getTopPage();
		Method find = StartTest.class.getDeclaredMethod("findText", View.class, String.class);
		find.setAccessible(true);
		((View)find.invoke(null, home, "Menu")).performClick();
		StartTest.play(1000);
		// While signed out, the user entry is found by the not_login text; the same view object is
		// tapped again after login.
		final View userEntry = (View)find.invoke(null, home, main.getString(R.string.not_login));
		userEntry.performClick();
		StartTest.play(500);
		final LoginPage login = (LoginPage)main.getTopPage();
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText("13800000001");
		login.passwordInput.setText("secret1");
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		waitUntil(() -> LoginChecker.isLoggedIn(main, null));
		// Login must also leave the top, so the next tap on the entry comes from the home page.
		waitUntil(() -> !(main.getTopPage() instanceof LoginPage));

		userEntry.performClick();
		StartTest.play(500);
		IPage top = main.getTopPage();
		assertTrue(String.valueOf(top), top instanceof UserInfoPage);
		final UserInfoPage page = (UserInfoPage)top;
		// Waits for the loaded nickname and for canQuery before editing.
		waitUntil(() -> "Ann".equals(page.nicknameText.getText().toString()) && page.canQuery);

		page.nicknameItem.performClick();
		page.nicknameInput.setText("Bea");
		page.saveButton.performClick();
		waitUntil(() -> "Bea".equals(server.field("86", "13800000001", "nickname")));
		waitUntil(() -> page.editPanel.getVisibility() == View.GONE);
		page.birthdayItem.performClick();
		// Sets the date directly on the picker instead of dragging its wheels.
		page.datePicker.setDate(1985, 6, 15);
		page.pickerDoneButton.performClick();
		waitUntil(() -> "1985".equals(server.field("86", "13800000001", "birthdayYear")));
		assertEquals("6", server.field("86", "13800000001", "birthdayMonth"));
		assertEquals("15", server.field("86", "13800000001", "birthdayDay"));

		// the account signs in on another device: the page goes back to the home, signed out
		LoginManager.getInstance().onStarted();
		waitUntil(() -> main.getTopPage() instanceof Home4Page);
		assertFalse(LoginChecker.isLoggedIn(main, null));
	}
}
