package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.lightApp06.site.BeautyLightAppSite;

/** The light app video's share page over the app's activity: its frame slides in, back slides it out, and its buttons share the video. */
@RunWith(RobolectricTestRunner.class)
public class BeautyVideoSharePageTest
{
	@Test
	public void showSlidesTheFrameInAndBackSlidesItOutAndHidesThePage()
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		BeautyVideoSharePage page = new BeautyVideoSharePage(host, new BeautyLightAppSite());
		((ViewGroup)host.getWindow().getDecorView()).addView(page);
		final List<String> events = new ArrayList<>();
		page.setPageListener(new BeautyVideoSharePage.PageListener()
		{
			@Override
			public void onVisibilityStart(boolean show)
			{
				events.add("start " + show);
			}

			@Override
			public void onVisibilityEnd(boolean show)
			{
				events.add("end " + show);
			}
		});

		page.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[start true, end true]", events.toString());
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.VISIBLE, page.shareFrame.getVisibility());

		page.onBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[start true, end true, start false, end false]", events.toString());
		assertFalse(page.animating);
		assertEquals(View.GONE, page.getVisibility());
	}

	static BeautyVideoSharePage showWithVideo(BeautyPhotoPageTest.HostActivity host, final String path)
	{
		BeautyVideoSharePage page = new BeautyVideoSharePage(host, new BeautyLightAppSite());
		((ViewGroup)host.getWindow().getDecorView()).addView(page);
		page.setShareSourceCallback(new BeautyVideoSharePage.ShareSourceCallback()
		{
			@Override
			public String getVideoPath()
			{
				return path;
			}

			@Override
			public void onDismiss()
			{
			}

			@Override
			public void onBack()
			{
			}
		});
		page.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return page;
	}

	static File video(File dir) throws Exception
	{
		File f = new File(dir, "share.mp4");
		try(FileOutputStream out = new FileOutputStream(f))
		{
			out.write(new byte[2048]);
		}
		return f;
	}

	@Test
	public void moreHandsTheVideoToTheSystemsShareChooserAndSlidesTheFrameOut() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		File f = video(host.getCacheDir());
		BeautyVideoSharePage page = showWithVideo(host, f.getPath());

		page.moreButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("My light app video", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(View.GONE, page.getVisibility());
	}

	@Test
	public void aQzoneVideoShareSendsACopyThatItsAnswerDeletesAndAGoneVideoIsTold() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(host.getPackageManager()).installPackage(qq);
		File f = video(host.getCacheDir());
		BeautyVideoSharePage page = showWithVideo(host, f.getPath());

		page.wechatFriendButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The share failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(BeautyVideoSharePage.getSaveDir()).list().length);
		assertTrue(f.exists());

		assertTrue(f.delete());
		page.wechatFriendButton.performClick();
		assertEquals("The video is gone", ShadowToast.getTextOfLatestToast());
	}
}
