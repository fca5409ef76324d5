/*
 * Runs the login library's screens against an in-process account server. setUp starts the server
 * and points the library at it through the "garmevio.account.server" system property and the
 * static KeyConstant.MALL_POINT_SET. It also installs a login listener that records the user id
 * and login type, and then builds the login activity. tearDown undoes all three and stops the
 * server. Tests type into views found by id, click buttons, and use waitUntil to run the main
 * looper until the server's state, a view or the listener shows the outcome. Screens reached by
 * intent are built from the captured intent, and results are returned with receiveResult.
 */
package com.example.beautylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.account.AccountServer;

/** The mall login library's screens on the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeautyLoginTest
{
	private AccountServer server;
	private BeautyLoginActivity activity;
	/**
	 * Stays null until the success callback runs; tests wait on it turning non-null.
	 */
	private String loggedIn;
	private String loginType;
	/**
	 * Holds the static's original value so tearDown can put it back for later tests.
	 */
	private String mallPointSet;

	@Before
	public void setUp() throws Exception
	{
		server = new AccountServer();
		server.start();
		// The property and the static are set before the activity is built, which happens last in
		// setUp, so the screen sees the local server's address from the start.
		System.setProperty("garmevio.account.server", server.address());
		mallPointSet = KeyConstant.MALL_POINT_SET;
		KeyConstant.MALL_POINT_SET = server.address() + "/mall_point";
		BeautyLoginCall.getInstance().setBeauty_loginListener(new BeautyLoginCall.IBeauty_LoginListener()
		{
			@Override
			public void onBeautyLoginSuccess(Context context, BeautyLoginInfo info, String type)
			{
				loggedIn = info.data.getString("userId");
				loginType = type;
			}

			// Failures are not recorded here; tests read them from the screens' message views
			// instead.
			@Override
			public void onBeautyLoginFailure(Context context, String message, String type)
			{
			}
		});
		activity = Robolectric.buildActivity(BeautyLoginActivity.class).setup().get();
	}

	@After
	public void tearDown()
	{
		// The listener lives on a singleton, so clearing it keeps a later test's screens from
		// writing into this instance's fields.
		BeautyLoginCall.getInstance().setBeauty_loginListener(null);
		KeyConstant.MALL_POINT_SET = mallPointSet;
		System.clearProperty("garmevio.account.server");
		server.stop();
	}

	/**
	 * Runs up to 300 rounds. Each round sleeps 10 ms of real time for background work, then
	 * advances the main looper 100 ms so delayed posts run. The condition is checked once more at
	 * the end, so the test fails if it never became true.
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

	/**
	 * setText replaces the whole text and fires the field's text watchers.
	 */
	private void type(View root, int id, String text)
	{
		((EditText)root.findViewById(id)).setText(text);
	}

	private String text(View root, int id)
	{
		return ((TextView)root.findViewById(id)).getText().toString();
	}

	/**
	 * A wrong password must show the server's message and keep the screen open. The right one must
	 * call the listener with BEAUTY_LOGIN_LOGIN, finish the screen and report mall point 1.
	 */
	@Test
	public void aWrongPasswordShowsTheServicesErrorAndTheRightOneLogsIn() throws Exception
	{
		String userId = server.addAccount("86", "13800000002", "secret2", "Bea");
		View login = activity.mLoginLayout;
		type(login, R.id.et_phone_number_value_login, "13800000002");
		type(login, R.id.et_psd_login, "wrong22");
		login.findViewById(R.id.btn_login).performClick();
		// The message is the server's own text, so the screen must show the reply rather than a
		// fixed string.
		waitUntil(() -> "wrong password".equals(text(login, R.id.tv_callback_msg_login_beauty)));
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_callback_msg_login_beauty).getVisibility());
		assertTrue(!activity.isFinishing());

		type(login, R.id.et_psd_login, "secret2");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> loggedIn != null);
		assertEquals(userId, loggedIn);
		assertEquals(KeyConstant.BEAUTY_LOGIN_LOGIN, loginType);
		assertTrue(activity.isFinishing());
		// The mall point reaches the server's /mall_point path later than the login result, so it
		// is awaited on its own.
		waitUntil(() -> server.mallPoints().contains(1));
	}

	@Test
	public void aPhoneRegisteredWithTheSentCodeGetsTheNicknameAndPasswordOfTheUserInfoScreen() throws Exception
	{
		activity.mLoginLayout.findViewById(R.id.tv_register_login).performClick();
		// Advancing 400 ms lets anything posted with a delay up to that long run before the
		// register layout's visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		View register = activity.mRegisterLayout;
		assertEquals(View.VISIBLE, register.getVisibility());
		type(register, R.id.et_phone_number_register, "13900000003");
		register.findViewById(R.id.tv_get_auth_code_register).performClick();
		// sentCode is null until the server has been asked for a code for that zone and phone.
		waitUntil(() -> server.sentCode("86", "13900000003") != null);
		type(register, R.id.et_auth_code_register, server.sentCode("86", "13900000003"));
		register.findViewById(R.id.btn_register).performClick();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BeautyUserInfoActivity.class.getName(), next.getComponent().getClassName());
		// The user-info screen is built from the intent the register screen started, so it gets
		// the extras registration put there.
		BeautyUserInfoActivity info = Robolectric.buildActivity(BeautyUserInfoActivity.class, next).setup().get();
		View root = info.getWindow().getDecorView();
		type(root, R.id.et_nickname_userinfo, "Cleo");
		type(root, R.id.et_pwd_userinfo, "newpass3");
		root.findViewById(R.id.btn_confirm_userinfo).performClick();
		waitUntil(() -> loggedIn != null);
		assertEquals(KeyConstant.BEAUTY_LOGIN_REGISTER, loginType);
		assertEquals("Cleo", server.field("86", "13900000003", "nickname"));
		assertEquals("newpass3", server.field("86", "13900000003", "password"));
		// The id reported to the listener must be the one the server stored for the new phone.
		assertEquals(loggedIn, server.field("86", "13900000003", "userId"));
	}

	@Test
	public void aNicknameRetypedOverTheOldOneOnTheUserInfoScreenIsTaken() throws Exception
	{
		android.os.Bundle data = new android.os.Bundle();
		// The screen is opened with a "data" bundle holding access_info JSON, with userId and
		// accessToken, and a phone.
		data.putString("access_info", "{\"userId\":\"1001\",\"accessToken\":\"t\"}");
		data.putString("phone", "13900000008");
		BeautyUserInfoActivity info = Robolectric.buildActivity(BeautyUserInfoActivity.class,
				new Intent(activity, BeautyUserInfoActivity.class).putExtra("data", data)).setup().get();
		EditText nick = info.findViewById(R.id.et_nickname_userinfo);
		// Each replace covers the whole current text, 0 to length, so the second call must
		// overwrite "Cleopatra" rather than append to it.
		nick.getText().replace(0, nick.length(), "Cleopatra");
		nick.getText().replace(0, nick.length(), "Cleopatra Lee");
		assertEquals("Cleopatra Lee", nick.getText().toString());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSentCode() throws Exception
	{
		String userId = server.addAccount("86", "13700000004", "oldpass4", "Dee");
		activity.mLoginLayout.findViewById(R.id.tv_forget_psd_login).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		View forget = activity.mForgetPwdLayout;
		type(forget, R.id.et_phone_number_forget_password, "13700000004");
		forget.findViewById(R.id.tv_get_auth_code_forget_password).performClick();
		waitUntil(() -> server.sentCode("86", "13700000004") != null);
		// Picks a code that differs from the one sent: "000000", or "111111" when the sent code is
		// "000000".
		type(forget, R.id.et_auth_code_forget_password, "000000".equals(server.sentCode("86", "13700000004")) ? "111111" : "000000");
		forget.findViewById(R.id.btn_confirm_forget_password).performClick();
		waitUntil(() -> "wrong verification code".equals(text(forget, R.id.tv_callback_msg_forget_pwd_beauty)));

		type(forget, R.id.et_auth_code_forget_password, server.sentCode("86", "13700000004"));
		forget.findViewById(R.id.btn_confirm_forget_password).performClick();
		// A correct code must switch to the reset-password layout.
		waitUntil(() -> activity.mResetPwdLayout.getVisibility() == View.VISIBLE);
		type(activity.mResetPwdLayout, R.id.et_reset_password, "newpass4");
		activity.mResetPwdLayout.findViewById(R.id.btn_reset_password).performClick();
		waitUntil(() -> loggedIn != null);
		assertEquals(userId, loggedIn);
		assertEquals(KeyConstant.BEAUTY_LOGIN_FIND, loginType);
		assertEquals("newpass4", server.field("86", "13700000004", "password"));
	}

	@Test
	public void theCountryPickedOnTheCountryScreenIsTheLoginsAreaCode() throws Exception
	{
		activity.mLoginLayout.findViewById(R.id.ll_area_code_login).performClick();
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(BeautyCountryActivity.class.getName(), next.getComponent().getClassName());
		BeautyCountryActivity country = Robolectric.buildActivity(BeautyCountryActivity.class, next).setup().get();
		android.widget.ListView list = country.findViewById(R.id.lv_country_beauty);
		// Clicks list position 1, id 1, without a view; the country there is expected to show as
		// "+852" on the login layout.
		list.performItemClick(null, 1, 1);
		assertTrue(country.isFinishing());
		Intent result = shadowOf(country).getResultIntent();
		assertNotNull(result);
		// Sends the country screen's result code and intent back to the login activity, matched to
		// the request intent it started.
		shadowOf(activity).receiveResult(next, shadowOf(country).getResultCode(), result);
		assertEquals("+852", text(activity.mLoginLayout, R.id.tv_area_code_login));
	}

	@Test
	public void aPictureCroppedOnTheCropScreenIsUploadedAsTheUsersHeadIcon() throws Exception
	{
		String userId = server.addAccount("86", "13600000005", "secret5", "Eve");
		// Logs in directly over HTTP with a blocking OkHttp call to get the access token that the
		// crop screen needs in its extras.
		okhttp3.Response login = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.address() + "/login")
				.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"zone\":\"86\",\"phone\":\"13600000005\",\"password\":\"secret5\"}")).build()).execute();
		String token = new org.json.JSONObject(login.body().string()).getJSONObject("data").getString("accessToken");
		java.io.File pic = new java.io.File(activity.getCacheDir(), "picked.png");
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
		// A 60x60 solid-colour PNG in the cache directory serves as the picked picture.
		bmp.eraseColor(0xFF00AA55);
		try(java.io.FileOutputStream out = new java.io.FileOutputStream(pic))
		{
			bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		android.os.Bundle data = new android.os.Bundle();
		data.putString("userId", userId);
		data.putString("accessToken", token);
		data.putString("path", pic.getPath());
		Intent intent = new Intent(activity, PhotoCropActivity.class).putExtra("data", data);
		PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, intent).setup().get();
		crop.findViewById(R.id.iv_ok_photo_crop).performClick();
		// Tapping OK crops and uploads; the screen finishes once it has a result.
		waitUntil(crop::isFinishing);
		Intent result = shadowOf(crop).getResultIntent();
		assertTrue(result.getStringExtra("imageUrl").startsWith(server.address() + "/icon/" + userId));
		byte[] icon = server.icon(userId);
		assertNotNull(icon);
		// The stored icon must decode as an image, not just be non-empty.
		assertTrue(android.graphics.BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth() > 0);
	}

	@Test
	public void aPhoneThatHasAnAccountIsRefusedAndAFreeOneIsBoundWithThePassword() throws Exception
	{
		server.addAccount("86", "13500000006", "taken66", "Fay");
		// A second account keyed by a non-phone id with an empty password is the one the phone
		// gets bound to.
		String userId = server.addAccount("86", "weibo-openid-7", "", "Gus");
		final String[] bound = new String[1];
		// Records the phone that the bind flow reports on success.
		BeautyLoginCall.getInstance().setBeauty_bindPhoneListener((context, phone) -> bound[0] = phone);
		android.os.Bundle data = new android.os.Bundle();
		data.putString("userId", userId);
		BeautyBindPhoneNoActivity bind = Robolectric.buildActivity(BeautyBindPhoneNoActivity.class,
				new Intent(activity, BeautyBindPhoneNoActivity.class).putExtra("data", data)).setup().get();
		View phone = bind.mBindPhoneNoLayout;
		type(phone, R.id.et_phone_number_bind_phone_no, "13500000006");
		phone.findViewById(R.id.tv_get_auth_code_bind_phone_no).performClick();
		// A phone that already has an account must bring up the layout's dialog rather than send a
		// code.
		waitUntil(() -> bind.mBindPhoneNoLayout.dialog != null && bind.mBindPhoneNoLayout.dialog.isShowing());
		bind.onBackPressed();

		type(phone, R.id.et_phone_number_bind_phone_no, "13500000007");
		phone.findViewById(R.id.tv_get_auth_code_bind_phone_no).performClick();
		waitUntil(() -> server.sentCode("86", "13500000007") != null);
		type(phone, R.id.et_auth_code_bind_phone_no, server.sentCode("86", "13500000007"));
		phone.findViewById(R.id.btn_confirm_bind_phone_no).performClick();
		// The set-password layout counts as shown once it is attached to a parent.
		waitUntil(() -> bind.mBindSetPwdLayout.getParent() != null);
		type(bind.mBindSetPwdLayout, R.id.et_bind_set_pwd, "bound77");
		bind.mBindSetPwdLayout.findViewById(R.id.btn_bind_set_pwd).performClick();
		waitUntil(() -> bound[0] != null);
		BeautyLoginCall.getInstance().setBeauty_bindPhoneListener(null);
		assertEquals("13500000007", bound[0]);
		// The free phone must now belong to the second account's user id, with the password set on
		// the last step.
		assertEquals(userId, server.field("86", "13500000007", "userId"));
		assertEquals("bound77", server.field("86", "13500000007", "password"));
		assertTrue(bind.isFinishing());
	}

	@Test
	public void theWechatButtonOpensTheHostsSignInWhichAnswersAsItsStandInSays() throws Exception
	{
		activity.mLoginLayout.findViewById(R.id.iv_wechat_login).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BeautyLoginActivity.REQUEST_CODE_WEIXIN, started.requestCode);
		// The package manager decides which activity handles the intent; it must resolve to
		// BlogLoginActivity.
		android.content.pm.ResolveInfo target = activity.getPackageManager().resolveActivity(started.intent, 0);
		assertEquals(cn.garmevio.share.BlogLoginActivity.class.getName(), target.activityInfo.name);
		// Copies the intent with that explicit class so Robolectric can build the sign-in screen
		// from it.
		Intent intent = new Intent(started.intent).setClassName(activity, target.activityInfo.name);
		android.app.Activity signIn = Robolectric.buildActivity(cn.garmevio.share.BlogLoginActivity.class, intent).setup().get();
		// Under Robolectric the sign-in shows the library's not-installed string as a toast and
		// finishes at once.
		assertEquals(activity.getString(my.zaldeZo.R.string.share_wechat_not_installed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(signIn.isFinishing());
		// That result must leave the login screen open and never call the success listener.
		shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
		assertTrue(!activity.isFinishing());
		assertEquals(null, loggedIn);
	}
}
