/*
 * Drives the login module's pages inside a Robolectric activity against a local AccountServer,
 * whose address goes into the "garmevio.account.server" system property before each test. Most
 * tests open the user info site, which puts the login page on top while signed out. From there
 * they go through login, password reset, phone binding, registration, head icon, birthday and city
 * pages, checking both the views and the fields the server records. Server replies arrive from
 * other threads, so waitUntil polls a condition while advancing the main looper. Taps on the same
 * buttons are spaced by sleeps just over a second because the buttons accept one tap a second.
 */
package cn.garmevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.blogcore.AppConfig;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.login.site.UserInfoSite;
import cn.garmevio.sysconfig.AppInfo;
import stubs.account.AccountServer;
import stubs.credits.CreditsServer;

/** The login page and the user info page on the account stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoFlowTest
{
	/**
	 * Exists only to name HostActivity as the activity the framework starts, so sites opened
	 * through SiteLauncher have a host.
	 */
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	/**
	 * restoreSites is left empty so nothing comes back from the intent or saved state; every page
	 * on this activity is one a test opened itself.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	/**
	 * A new server per test, started in setUp and stopped in tearDown, so accounts and sent codes
	 * never carry over between tests.
	 */
	private AccountServer server;
	private HostActivity host;
	/**
	 * The id addAccount returns for Ann's account; the head icon test looks up the uploaded icon
	 * by it.
	 */
	private String userId;

	@Before
	public void setUp() throws Exception
	{
		server = new AccountServer();
		server.start();
		// Cleared again in tearDown so no later test reaches a server that has stopped.
		System.setProperty("garmevio.account.server", server.address());
		// Arguments are area code, phone, password and nickname; tests read the stored fields back
		// through server.field with the same area code and phone.
		userId = server.addAccount("86", "13800000001", "secret1", "Ann");
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// Starts every test signed out, whatever login an earlier test left saved.
		LoginChecker.clearLoginInfo(host);
	}

	@After
	public void tearDown() throws Exception
	{
		// The user info page's question still on its way is answered by this test's service: stopped, its
		// failure would come to the page in a later test.
		if(host.getTopPage() instanceof UserInfoPage)
		{
			// If canQuery never turns true, waitUntil fails tearDown after its rounds run out.
			waitUntil(() -> ((UserInfoPage)host.getTopPage()).canQuery);
		}
		System.clearProperty("garmevio.account.server");
		server.stop();
	}

	/**
	 * Polls up to 300 rounds. Each round sleeps 10 ms of real time, so server threads can answer,
	 * and idles the main looper by 100 ms so posted and delayed callbacks run. The final assert
	 * fails the test when the condition never held, instead of letting it carry on.
	 */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 300 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	private UserInfoPage openUserInfo()
	{
		// Empty params and request code 0; idle runs the page creation the open posts.
		SiteLauncher.openSite(host, UserInfoSite.class, new HashMap<String, Object>(), 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the site put some other page on top, as it does with the login page while
		// signed out; callers then cast the top page themselves.
		return host.getTopPage() instanceof UserInfoPage ? (UserInfoPage)host.getTopPage() : null;
	}

	/**
	 * Fills Ann's phone with the given password and taps login once the layout is ready. The
	 * second wait only gives the reply a chance to arrive; callers still wait on the outcome they
	 * check, such as being signed in.
	 */
	private void logIn(String password) throws InterruptedException
	{
		final LoginPage login = (LoginPage)host.getTopPage();
		waitUntil(() -> login.layoutReady);
		login.phoneInput.setText("13800000001");
		login.passwordInput.setText(password);
		Thread.sleep(1100); // the login button takes one tap a second
		login.loginButton.performClick();
		waitUntil(() -> login.layoutReady);
	}

	@Test
	public void aSignedOutUserLogsInAfterAWrongPasswordAndTheUserInfoPageShowsTheNickname() throws Exception
	{
		openUserInfo();
		LoginPage login = (LoginPage)host.getTopPage();

		// A wrong password leaves the login page on top with the error hint shown and the server's
		// message as its text.
		logIn("wrong12");
		assertEquals(View.VISIBLE, login.errorHint.getVisibility());
		assertEquals("wrong password", login.errorText.getText().toString());
		assertTrue(host.getTopPage() instanceof LoginPage);

		// Same login page, tapped again with the right password; logIn's sleep keeps the two taps
		// over a second apart.
		logIn("secret1");
		waitUntil(() -> LoginChecker.isLoggedIn(host, null));
		// Opening the site again once signed in yields the user info page, whose nickname fills in
		// when the server answers.
		final UserInfoPage page = openUserInfo();
		waitUntil(() -> "Ann".equals(page.nicknameText.getText().toString()));
	}

	@Test
	public void theWeiboAndWechatLoginsAnswerAsTheirStandInsSay() throws Exception
	{
		openUserInfo();
		final LoginPage login = (LoginPage)host.getTopPage();
		waitUntil(() -> login.layoutReady);
		// A package with this name and version code 498 makes the client look installed to the
		// package manager.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionCode = 498;
		shadowOf(host.getPackageManager()).installPackage(weibo);
		// The static key is put back to null in finally so it cannot leak into later tests.
		AppConfig.sinaAppKey = "key";
		try
		{
			login.sinaLoginButton.performClick();
			waitUntil(() -> login.layoutReady);
			// The sign-in through that client fails here, and the page reports it with this string
			// resource as a toast.
			assertEquals(host.getString(R.string.login_weibo_auth_failed), ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			AppConfig.sinaAppKey = null;
		}
		Thread.sleep(1100); // one tap a second
		// No package for this client was installed, so the tap only toasts the literal text
		// asserted below, leaving the login page on top and the user signed out.
		login.wechatLoginButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("还没有安装微信，需要安装后才能分享。", ShadowToast.getTextOfLatestToast());
		assertTrue(host.getTopPage() instanceof LoginPage);
		assertFalse(LoginChecker.isLoggedIn(host, null));
	}

	@Test
	public void aNicknameChangedOnTheUserInfoPageIsSavedOnTheAccountService() throws Exception
	{
		openUserInfo();
		logIn("secret1");
		final UserInfoPage page = openUserInfo();
		// Waiting for savedInfo as well makes sure the edit panel works on the info loaded from
		// the server.
		waitUntil(() -> page.canQuery && page.savedInfo != null);

		page.nicknameItem.performClick();
		assertEquals(View.VISIBLE, page.editPanel.getVisibility());
		page.nicknameInput.setText("Bea");
		page.saveButton.performClick();
		// The server is checked first; the page updates its text only after the save's reply,
		// hence the separate wait.
		waitUntil(() -> "Bea".equals(server.field("86", "13800000001", "nickname")));
		waitUntil(() -> page.editPanel.getVisibility() == View.GONE && "Bea".equals(page.nicknameText.getText().toString()));
	}

	@Test
	public void aPasswordResetWithTheSentCodeLetsTheUserLogInWithTheNewOne() throws Exception
	{
		openUserInfo();
		LoginPage login = (LoginPage)host.getTopPage();
		waitUntil(() -> login.layoutReady);
		// The left link leads to the page that sends a code for a password reset.
		login.leftLink.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonView codeView = ((ResetLoginPswPage)host.getTopPage()).commonView;
		codeView.phoneEdit.setText("13800000001");
		codeView.getCodeBtn.performClick();
		// The server keeps each code it sends; the test reads it back as the user would from the
		// message.
		waitUntil(() -> server.sentCode("86", "13800000001") != null);
		codeView.codeEdit.setText(server.sentCode("86", "13800000001"));
		codeView.actionButton.performClick();
		waitUntil(() -> host.getTopPage() instanceof ResetPswPage);

		ResetPswPage reset = (ResetPswPage)host.getTopPage();
		reset.passwordInput.setText("secret2");
		reset.nextButton.performClick();
		waitUntil(() -> "secret2".equals(server.field("86", "13800000001", "password")));

		// The reset page goes back towards the home on its own (the test's host has none).
		waitUntil(() -> !(host.getTopPage() instanceof ResetPswPage));
		// Opens the login site directly with null params, since no user info page is left to lead
		// there.
		SiteLauncher.openSite(host, cn.garmevio.login.site.LoginSite.class, null, 0);
		shadowOf(Looper.getMainLooper()).idle();
		logIn("secret2");
		waitUntil(() -> LoginChecker.isLoggedIn(host, null));
	}

	@Test
	public void aPhoneBoundFromTheUserInfoPageWithTheSentCodeIsShownThere() throws Exception
	{
		// An account of no phone (as a third-party sign-in makes), signed in.
		server.addAccount("86", "", "", "Kim");
		// A one-element array lets the callback lambda hand back its result.
		final Object[] login = new Object[1];
		// Empty phone and password log in to the account just added with those same empty values;
		// the callback receives the parsed access info.
		LoginApi.login(host, "", "", "86", null, obj -> login[0] = obj);
		waitUntil(() -> login[0] != null);
		// Saves the parsed login as the signed-in user, without going through the login page.
		LoginUtils2.saveLoginUser((cn.garmevio.loginlibs.parse.AccessInfoParser)login[0]);
		final UserInfoPage page = openUserInfo();
		waitUntil(() -> page.canQuery && page.savedInfo != null);
		// The bind item shows because this account has no phone.
		assertEquals(View.VISIBLE, page.bindMobileItem.getVisibility());

		page.bindMobileItem.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CommonView codeView = ((BindPhonePage)host.getTopPage()).commonView;
		codeView.phoneEdit.setText("13800000009");
		codeView.getCodeBtn.performClick();
		waitUntil(() -> server.sentCode("86", "13800000009") != null);
		codeView.codeEdit.setText(server.sentCode("86", "13800000009"));
		codeView.actionButton.performClick();
		// After the code is accepted the binding continues on ResetPswPage, where the account gets
		// a password.
		waitUntil(() -> host.getTopPage() instanceof ResetPswPage);
		ResetPswPage password = (ResetPswPage)host.getTopPage();
		password.passwordInput.setText("secret9");
		password.nextButton.performClick();
		// The account is now found under the bound phone, holding both the mobile and the password
		// set on the way.
		waitUntil(() -> "13800000009".equals(server.field("86", "13800000009", "mobile")));
		assertEquals("secret9", server.field("86", "13800000009", "password"));

		waitUntil(() -> !(host.getTopPage() instanceof ResetPswPage));
		// A fresh page shows the bound phone and hides the bind item.
		final UserInfoPage again = openUserInfo();
		waitUntil(() -> "13800000009".equals(again.mobileText.getText().toString()));
		assertEquals(View.GONE, again.bindMobileItem.getVisibility());
	}

	@Test
	public void aPhoneRegisteredWithTheSentCodeGetsItsHeadIconNicknameAndPassword() throws Exception
	{
		openUserInfo();
		final LoginPage login = (LoginPage)host.getTopPage();
		waitUntil(() -> login.layoutReady);
		// The right link opens the registration code page.
		login.rightLink.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final CommonView codeView = ((RegisterLoginPage)host.getTopPage()).commonView;
		codeView.phoneEdit.setText("13900000002");
		codeView.getCodeBtn.performClick();
		waitUntil(() -> server.sentCode("86", "13900000002") != null);
		String code = server.sentCode("86", "13900000002");
		// Enters a code that cannot match: "111111" when the sent code is "000000", otherwise
		// "000000".
		codeView.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		codeView.actionButton.performClick();
		// The error shows and the action button is enabled again, so the same page can take the
		// right code.
		waitUntil(() -> codeView.errorLayout.getVisibility() == View.VISIBLE && codeView.actionButton.isEnabled());
		assertTrue(host.getTopPage() instanceof RegisterLoginPage);

		codeView.codeEdit.setText(code);
		codeView.actionButton.performClick();
		waitUntil(() -> host.getTopPage() instanceof RegisterLoginInfoPage);
		final RegisterLoginInfoPage info = (RegisterLoginInfoPage)host.getTopPage();
		info.accountInput.setText("Cat");
		info.passwordInput.setText("secret33");
		info.submitButton.performClick();
		// A submit at this point, before any head icon, leaves the page showing the text of this
		// resource id.
		assertEquals(host.getString(2131822015), info.errorText.getText().toString());

		// The head icon makes the account of the phone and is its icon; submit gives it its details.
		Thread.sleep(1100); // the page's buttons take one tap a second
		pickInAlbum(info.headImage);
		((EditHeadIconImgPage)host.getTopPage()).uploadBtn.performClick();
		waitUntil(() -> host.getTopPage() == info);
		// The account id is only known once the head icon upload has made the account.
		String newId = info.loginInfo.userId;
		assertTrue(server.icon(newId) != null && server.field("86", "13900000002", "userIcon").length() > 0);
		Thread.sleep(1100);
		// The registration earns the user its credits, which the credits service tells in a toast.
		CreditsServer credits = new CreditsServer(server::owner);
		System.setProperty(AppInfo.CREDITS_SERVER_SETTING, credits.address());
		// The action key is the register_credit integer resource as text; completing it is worth
		// 20 credits and answers with that message.
		credits.addAction("" + host.getResources().getInteger(R.integer.register_credit), 20, "Registered: 20 credits");
		try
		{
			info.submitButton.performClick();
			waitUntil(() -> "Cat".equals(server.field("86", "13900000002", "nickname")));
			assertEquals("secret33", server.field("86", "13900000002", "password"));
			waitUntil(() -> LoginChecker.isLoggedIn(host, null) && newId.equals(LoginChecker.getLoginInfo().userId));
			waitUntil(() -> LoginChecker.getUserInfo(host) != null && "Cat".equals(LoginChecker.getUserInfo(host).nickname));
			waitUntil(() -> "Registered: 20 credits".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertEquals(20, credits.total(newId));
		}
		finally
		{
			// Runs even when an assertion fails, so the property and the credits server never
			// outlive this test.
			System.clearProperty(AppInfo.CREDITS_SERVER_SETTING);
			credits.stop();
		}
	}

	@Test
	public void theLiveRegistersHeadIconGoesBackToTheLiveDetailsPage() throws Exception
	{
		// Sends the code with no callback; the server records it, which is what the wait checks.
		LoginApi.sendVerifyCode(host, "86", "13900000004", null);
		waitUntil(() -> server.sentCode("86", "13900000004") != null);
		// The phone goes in accessToken, the sent code in refreshToken and "86" in userId;
		// LiveLoginSite receives this object under "info".
		ShareData phone = new ShareData();
		phone.accessToken = "13900000004";
		phone.refreshToken = server.sentCode("86", "13900000004");
		phone.userId = "86";
		HashMap<String, Object> params = new HashMap<>();
		params.put("info", phone);
		SiteLauncher.openSite(host, cn.garmevio.login.site.LiveLoginSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// This site opens straight on the registration details page.
		final RegisterLoginInfoPage info = (RegisterLoginInfoPage)host.getTopPage();
		pickInAlbum(info.headImage);
		((EditHeadIconImgPage)host.getTopPage()).uploadBtn.performClick();
		// loginInfo is filled once the upload has made the account, whose icon is then on the
		// server.
		waitUntil(() -> host.getTopPage() == info && info.loginInfo != null);
		assertTrue(server.icon(info.loginInfo.userId) != null);
	}

	/** A red picture in the album's media store, picked through the album that tapping view opens. */
	private void pickInAlbum(View view) throws Exception
	{
		// A 60 by 40 red JPEG in the cache directory becomes the only picture the album can list.
		java.io.File picked = new java.io.File(host.getCacheDir(), "picked.jpg");
		try(java.io.FileOutputStream out = new java.io.FileOutputStream(picked))
		{
			android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
			bmp.eraseColor(0xffff0000);
			bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		// One media store row pointing at that file: image type, JPEG mime type, its size and a
		// "Camera" bucket.
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("bucket_id", "1");
		row.put("bucket_display_name", "Camera");
		row.put("_data", picked.getPath());
		row.put("mime_type", "image/jpeg");
		row.put("media_type", 1);
		row.put("_size", picked.length());
		row.put("date_added", 1);
		// Registers the provider under the "media" authority before inserting, so queries against
		// media URIs reach it.
		Robolectric.setupContentProvider(cn.garmevio.albumlibs.AlbumManagerTest.MediaProvider.class, "media").insert(android.net.Uri.parse("content://media/external/file"), row);
		// The album queries storage, so the read permission is granted beforehand.
		shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		// Called after the row is inserted and before the view is tapped.
		my.zaldeZo.BeautifyFlowTest.newAlbumManager();
		view.performClick();
		// Waits until BeautifyFlowTest.photoItem finds an item on the album page that the tap
		// opened, then taps that item.
		waitUntil(() -> my.zaldeZo.BeautifyFlowTest.photoItem((View)host.getTopPage()) != null);
		my.zaldeZo.BeautifyFlowTest.tap(my.zaldeZo.BeautifyFlowTest.photoItem((View)host.getTopPage()));
		waitUntil(() -> host.getTopPage() instanceof EditHeadIconImgPage);
	}

	@Test
	public void aPicturePickedInTheAlbumAndFramedOnTheHeadIconPageIsUploadedAsTheUsersHeadIcon() throws Exception
	{
		openUserInfo();
		logIn("secret1");
		final UserInfoPage page = openUserInfo();
		waitUntil(() -> page.canQuery && page.savedInfo != null);
		pickInAlbum(page.avatarItem);
		((EditHeadIconImgPage)host.getTopPage()).uploadBtn.performClick();
		// Both the stored icon for Ann's id and the account's userIcon field must be set.
		waitUntil(() -> server.icon(userId) != null && server.field("86", "13800000001", "userIcon").length() > 0);
		// The upload ends by returning to the same user info page instance.
		waitUntil(() -> host.getTopPage() == page);
	}

	@Test
	public void aBirthdayTurnedOnTheWheelsIsSavedOnTheAccountService() throws Exception
	{
		openUserInfo();
		logIn("secret1");
		final UserInfoPage page = openUserInfo();
		waitUntil(() -> page.canQuery && page.savedInfo != null);

		page.birthdayItem.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page.pickerPanel.getVisibility());
		// The year wheel, at 1990, is dragged down by two items: 1988; the month wheel up by one: February.
		drag(page.datePicker.yearWheel, 2);
		drag(page.datePicker.monthWheel, -1);
		page.pickerDoneButton.performClick();
		// Month is stored as a plain number, "2", just as the page shows the date as
		// year-month-day with no zero padding.
		waitUntil(() -> "1988".equals(server.field("86", "13800000001", "birthdayYear")));
		assertEquals("2", server.field("86", "13800000001", "birthdayMonth"));
		waitUntil(() -> "1988-2-1".equals(page.birthdayText.getText().toString()));
	}

	@Test
	public void aCityPickedLevelByLevelIsSavedOnTheAccountService() throws Exception
	{
		openUserInfo();
		logIn("secret1");
		final UserInfoPage page = openUserInfo();
		waitUntil(() -> page.canQuery && page.savedInfo != null);

		page.cityItem.performClick();
		assertEquals(View.VISIBLE, page.cityPanel.getVisibility());
		tapPlace(page.citiesPicker, "Guangdong");
		tapPlace(page.citiesPicker, "Guangzhou");
		// Levels count from 0, so after a province and a city the picker stands on its third list.
		assertEquals(2, page.citiesPicker.level);
		tapPlace(page.citiesPicker, "Tianhe");
		// The third choice closes the panel and starts the save.
		assertEquals(View.GONE, page.cityPanel.getVisibility());
		// The server stores the chosen district by its id rather than its name.
		waitUntil(() -> "440106".equals(server.field("86", "13800000001", "locationId")));
		waitUntil(() -> "Tianhe".equals(page.cityText.getText().toString()));
	}

	/**
	 * Finds, in the list of the picker's current level, the item whose CityInfo name equals name,
	 * then clicks it with its position as both position and id. Null items are skipped, and a name
	 * that is not listed fails with an AssertionError.
	 */
	private static void tapPlace(CitiesPicker picker, String name)
	{
		android.widget.ListView list = picker.listViews.get(picker.level);
		android.widget.ListAdapter adapter = list.getAdapter();
		for(int i = 0; i < adapter.getCount(); i++)
		{
			Object item = adapter.getItem(i);
			if(item != null && name.equals(((CitiesData.CityInfo)((CitiesPicker.ItemInfo)item).data).name))
			{
				list.performItemClick(adapter.getView(i, null, list), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	private static void drag(PickerCtrl wheel, int items) throws InterruptedException
	{
		// Assumes five items fill the wheel's height, so each item is a fifth of it: a 250 px
		// wheel and items 2 give 100 px downward, while a negative count moves the finger up.
		float step = wheel.getHeight() / 5f * items;
		long t = android.os.SystemClock.uptimeMillis();
		// All three events share one timestamp and start at (10, 100); only the y coordinate
		// moves.
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, 100 + step, 0));
		wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 100 + step, 0));
		// Two seconds of looper time let the wheel settle on an item before its value is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
