/*
 * Drives SharePage's older posting paths. Qzone upload and sign-in both fail here with the message
 * the asserts quote. Posts and campaign shares go to a PocoBlogServer given by a system property.
 * The last test covers the campaign dialog. The shared BindCompleteListener counts successes in
 * answers[0] and failures in answers[1]. JUnit builds a new test instance for each test, so both
 * counts start at zero every time.
 */
package my.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.blogcore.WeiboInfo;
import my.zaldeZo.Configure;
import stubs.blog.PocoBlogServer;

/** The older share page's posts: Qzone (the QQ SDK's stand-in answers) and the POCO blog (stubs.blog.PocoBlogServer). */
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
		// A package named com.tencent.mobileqq is registered in Robolectric's package manager
		// before the upload finishes.
		Shadows.shadowOf(activity.getPackageManager()).installPackage(qq);

		ProgressDialog dialog = ProgressDialog.show(activity, "", "发送QQ空间中...");
		// A non-null URL goes on to the Qzone share, which fails. The progress dialog is
		// dismissed, the error text is toasted, and fail is called once.
		new QzoneUploadListener(dialog, activity, "hello", listener).onUploadFinish("https://photo.example/p.jpg");
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("errorMsg:QQ service unavailableerrorDetail:the QQ connect SDK is not part of this build", ShadowToast.getTextOfLatestToast());
		assertEquals(1, answers[1]);

		// A null URL is a failed upload: a different toast and a second fail, with success never
		// called.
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
		// bindQzone reports the refusal in an alert dialog instead of a toast, and also calls
		// fail.
		SharePage.bindQzone(activity, listener);
		ShadowLooper.idleMainLooper();
		assertEquals("errorMsg:QQ service unavailableerrorDetail:the QQ connect SDK is not part of this build", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(1, answers[1]);
	}

	@Test
	public void aPostAndAnActivitysLinkReachThePocoBlogAndAWrongAccountIsTold() throws Exception
	{
		PocoBlogServer server = new PocoBlogServer();
		System.setProperty(PocoBlog.SERVER_SETTING, server.address());
		try
		{
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			File pic = new File(activity.getCacheDir(), "post.jpg");
			try(FileOutputStream out = new FileOutputStream(pic))
			{
				out.write(new byte[]{1, 2, 3});
			}
			server.addAccount("poco1", "pw1");
			server.addActivity("7", "c0de");
			// The login matches the account the server holds, so the first post succeeds and the
			// server keeps its text and the 3-byte picture.
			Configure.setLoginUid("poco1");
			Configure.setLoginPsw("pw1");
			SharePage.sendToPoco(activity, "Hello", pic.getPath());
			waitFor(() -> "发送Poco微博成功".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			assertEquals("Hello", server.posts().get(0));
			assertEquals(3, server.pictures().get(0).length);

			SharePage.shareActivity(activity, "http://act.example/upload.php", pic.getPath(), "7", "c0de", "Join", WeiboInfo.BLOG_POCO);
			waitFor(() -> server.posts().size() == 2);
			// For activity "7" with code "c0de", the post is "Join", a space and the server's
			// act/7/2 address.
			assertEquals("Join " + server.address() + "/act/7/2", server.posts().get(1));

			// A wrong activity code fails the upload with a toast. A wrong password then fails
			// sendToPoco, so the server still holds only 2 posts.
			SharePage.shareActivity(activity, "http://act.example/upload.php", pic.getPath(), "7", "wrong", "Join", WeiboInfo.BLOG_POCO);
			waitFor(() -> "上传图片到服务器失败".equals(ShadowToast.getTextOfLatestToast()));
			Configure.setLoginPsw("wrong");
			SharePage.sendToPoco(activity, "Hello", pic.getPath());
			waitFor(() -> "发送Poco微博失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(2, server.posts().size());
		}
		finally
		{
			System.clearProperty(PocoBlog.SERVER_SETTING);
			server.stop();
		}
	}

	@Test
	public void theCampaignDialogOpensTheCampaign()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharePage.showYaSiLanDaiDialog(activity);
		ShadowLooper.idleMainLooper();
		// Idling above lets the dialog appear, and it is taken as the latest dialog shown.
		YaSiLanDaiDialog dialog = (YaSiLanDaiDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		((ViewGroup)content.getChildAt(0)).getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
		assertTrue(opened.getDataString().endsWith("topic/m.php"));
	}

	private static void waitFor(Callable<Boolean> done) throws Exception
	{
		// Polls up to 1000 times at 10 ms, idling the main looper so results posted there run.
		for(int i = 0; i < 1000 && !done.call(); i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}
}
