/*
 * Opens the share page the way another page opens it: through SiteLauncher with an img parameter,
 * on a HostActivity that restores nothing. One test taps each platform button with and without its
 * package installed and checks the toast or dialog. Another follows a post from the send page
 * through SinaRequestActivity and back into the host's result. A third taps a button with no
 * active network. Packages are added mid-test, so order matters: a button tapped before its
 * package is installed takes the not-installed path.
 */
package cn.garmevio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sina.weibo.sdk.share.WbShareHandler;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.share.site.ShareSite;
import my.zaldeZo.R;

/** The share page as the beautify page opens it with its saved photo, and a platform's answer on it. */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest
{
	/**
	 * Site that only points the framework at HostActivity.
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
	 * Restores nothing, so the page stack holds only what each test opens.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	@Test
	public void theSavedPhotoSharedToEachPlatformGetsItsStandInsAnswer() throws Exception
	{
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// A real 40 by 30 JPEG in the cache directory gives the page a readable file, so the
		// preview gets a drawable.
		File saved = new File(host.getCacheDir(), "saved.jpg");
		try(FileOutputStream out = new FileOutputStream(saved))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", saved.getPath());
		// Opened with request code 0; after a looper idle, the share page is the host's top page.
		SiteLauncher.openSite(host, ShareSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		SharePage page = (SharePage)host.getTopPage();
		assertNotNull(page.preview.getDrawable());

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Installed before the shareItem3 and shareItem4 taps, and each tap is expected to end in
		// the share_fail toast.
		shadowOf(host.getPackageManager()).installPackage(qq);
		page.shareFrame.shareItem3.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
		// Reset so the second check cannot pass on the first toast.
		ShadowToast.reset();
		page.shareFrame.shareItem4.performClick(); // Qzone
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());

		// No package is installed for shareItem2 or shareItem1, so both give the same fixed
		// not-installed toast without a looper idle.
		page.shareFrame.shareItem2.performClick(); // Moments
		assertEquals("还没有安装微信，需要安装后才能分享。", ShadowToast.getTextOfLatestToast());
		page.shareFrame.shareItem1.performClick();
		assertEquals("还没有安装微信，需要安装后才能分享。", ShadowToast.getTextOfLatestToast());
		// shareItem1's label is checked too, which ties that button to the guf_share_wxfriend
		// string.
		assertEquals(host.getString(R.string.guf_share_wxfriend), ((TextView)page.shareFrame.shareItem1).getText().toString());

		page.shareFrame.shareItem6.performClick();
		assertEquals("还没有安装Facebook客户端，需要安装后才能分享。", ShadowToast.getTextOfLatestToast());
		// shareItem6 is tapped once before and once after this package is installed: first it
		// shows the not-installed toast, then a dialog titled with the messagertc string.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(host.getPackageManager()).installPackage(facebook);
		page.shareFrame.shareItem6.performClick(); // the stand-in's dialog answers an error
		assertEquals(host.getString(R.string.messagertc), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // WeiboShare reads the picture's type (outMimeType)
	public void aPostsTextSentFromTheEditorGoesToWeiboWithTheSavedPhoto() throws Exception
	{
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		File saved = new File(host.getCacheDir(), "post.jpg");
		try(FileOutputStream out = new FileOutputStream(saved))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", saved.getPath());
		SiteLauncher.openSite(host, ShareSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		SharePage page = (SharePage)host.getTopPage();
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionCode = 500;
		// Installed with versionCode 500 before the tap on shareItem5 opens sendBlogPage.
		shadowOf(host.getPackageManager()).installPackage(weibo);

		page.shareFrame.shareItem5.performClick();
		// The hashtag button goes first, and inserting at offset 1 puts the word between its
		// marks, giving the text #sunset# asserted below.
		page.sendBlogPage.hashTagBtn.performClick();
		page.sendBlogPage.contentInput.getText().insert(1, "sunset");
		page.sendBlogPage.sendBtn.performClick();
		// Sending sets sendBlogPage back to null.
		assertEquals(null, page.sendBlogPage);

		// The Weibo request activity that the page started answers the page.
		Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
		// The request intent the host started is replayed into SinaRequestActivity, which is only
		// created, not resumed.
		org.robolectric.android.controller.ActivityController<SinaRequestActivity> weiboClient = Robolectric.buildActivity(SinaRequestActivity.class, request).create();
		Activity sender = weiboClient.get();
		assertEquals(false, sender.isFinishing()); // it waits for the Weibo client to come back
		// Delivering a new intent makes the activity finish; the handler's lastMessage then holds
		// the text and the saved image path.
		weiboClient.newIntent(new Intent());
		assertEquals(true, sender.isFinishing());
		assertEquals("#sunset#", WbShareHandler.lastMessage.textObject.text);
		assertEquals(saved.getPath(), WbShareHandler.lastMessage.imageObject.imagePath);
		// The sender's result code and intent are fed back to the host as the answer to the same
		// request; after an idle the page shows share_success.
		shadowOf(host).receiveResult(request, shadowOf(sender).getResultCode(), shadowOf(sender).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineAPlatformTapSaysSoAndSharesNothing() throws Exception
	{
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		HashMap<String, Object> params = new HashMap<>();
		// none.jpg is never written, so the page opens with a path to a file that does not exist.
		params.put("img", new File(host.getCacheDir(), "none.jpg").getPath());
		SiteLauncher.openSite(host, ShareSite.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		SharePage page = (SharePage)host.getTopPage();
		// A null active network makes the Weibo tap show the no-network toast and never open
		// sendBlogPage.
		shadowOf(host.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);

		page.shareFrame.shareItem5.performClick(); // Weibo
		assertEquals(host.getString(R.string.filter_beautify_no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(null, page.sendBlogPage);
	}
}
