/*
 * Checks the share helpers when the target app is missing or sign-in cannot finish. Each case
 * reads the latest toast and, where one exists, the callback result or the activity's result. The
 * main looper is never pumped here, so every answer checked arrives during the call itself.
 */
package cn.garmevio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import my.zaldeZo.R;

@RunWith(RobolectricTestRunner.class)
public class ShareHelpersTest
{
	@Test
	public void aFacebookPhotoShareWithoutTheFacebookAppTellsTheUserAndAnswersFailure()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] result = new Object[1];

		// An 8 by 8 bitmap is enough; with the target app absent, the callback receives -1 right
		// away.
		new ShareManager(activity).shareBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new ShareManager.ShareCallback()
		{
			@Override
			public void onResult(Object obj)
			{
				result[0] = obj;
			}
		});

		assertEquals(-1, result[0]);
		assertEquals(activity.getString(R.string.share_facebook_not_installed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aQqShareWithoutQqOnlyTellsTheUser()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The Integer holder stays null unless onResult runs.
		final Integer[] result = new Integer[1];

		new ShareSendUtil().shareToQQ(activity, "/sdcard/none.jpg", new ShareSendUtil.SendCallback()
		{
			@Override
			public void onResult(int type)
			{
				result[0] = type;
			}
		});

		// Null means the callback was never called, so only the toast reports the failure.
		assertNull(result[0]);
		assertEquals(activity.getString(R.string.share_qq_error_clinet_no_install), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Starts BlogLoginActivity with the platform name in the type extra and runs it through setup.
	 */
	private static Activity signIn(String type)
	{
		android.content.Intent intent = new android.content.Intent().putExtra("type", type);
		return Robolectric.buildActivity(BlogLoginActivity.class, intent).setup().get();
	}

	@Test
	public void aShareSignInIsCancelledWithEachPlatformsAnswer()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// With this package installed, the qq sign-in is expected to show the login-failed toast,
		// set RESULT_CANCELED and finish.
		org.robolectric.Shadows.shadowOf(host.getPackageManager()).installPackage(qq);

		Activity activity = signIn("qq");
		assertEquals(host.getString(R.string.share_qq_login_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(activity).getResultCode());
		assertEquals(true, activity.isFinishing());

		// The other two types are checked only by their toasts.
		signIn("wechat");
		assertEquals(host.getString(R.string.share_wechat_not_installed), ShadowToast.getTextOfLatestToast());
		signIn("sina");
		assertEquals(host.getString(R.string.share_login_fail), ShadowToast.getTextOfLatestToast());
	}
}
