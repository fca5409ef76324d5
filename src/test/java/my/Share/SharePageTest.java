package my.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older share page's Qzone post: the uploaded picture goes to the QQ SDK's stand-in, which answers. */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest
{
	final int[] answers = new int[2];

	final SharePage.BindCompleteListener listener = new SharePage.BindCompleteListener()
	{
		public void success()
		{
			answers[0]++;
		}

		public void fail()
		{
			answers[1]++;
		}
	};

	@Test
	public void anUploadedPictureIsSharedToQzoneAndAFailedUploadIsTold()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		Shadows.shadowOf(activity.getPackageManager()).installPackage(qq);

		ProgressDialog dialog = ProgressDialog.show(activity, "", "发送QQ空间中...");
		new QzoneUploadListener(dialog, activity, "hello", listener).onUploadFinish("https://photo.example/p.jpg");
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("errorMsg:QQ service unavailableerrorDetail:the QQ connect SDK is not part of this build", ShadowToast.getTextOfLatestToast());
		assertEquals(1, answers[1]);

		new QzoneUploadListener(ProgressDialog.show(activity, "", ""), activity, "hello", listener).onUploadFinish(null);
		ShadowLooper.idleMainLooper();
		assertEquals("上传图片到QQ空间失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, answers[1]);
		assertEquals(0, answers[0]);
	}

	@Test
	public void aQzoneSignInThatTheServiceRefusesIsShownAndFails()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharePage.bindQzone(activity, listener);
		ShadowLooper.idleMainLooper();
		assertEquals("errorMsg:QQ service unavailableerrorDetail:the QQ connect SDK is not part of this build", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, answers[1]);
	}
}
