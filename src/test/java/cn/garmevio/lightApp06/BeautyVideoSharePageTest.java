/*
 * Adds BeautyVideoSharePage straight to the host activity's decor view, with no page stack, and
 * drives its show and back animations by advancing the main looper 500 ms. showWithVideo gives the
 * page a callback that only answers a video path, and video writes a 2048-byte file to share. The
 * tests cover the listener's start and end events, the system chooser, a share that fails, and a
 * share whose file is gone. The campaign test uploads the video and cover to an object store and
 * reports them to an ad server, resetting the upload client around it through a private static
 * field.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.elnenor.admasterlibs.data.AdConfig;

import cn.garmevio.flags.AppInfo;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import stubs.ad.AdServer;
import stubs.oss.ObjectStore;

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
		// The listener records every start and end, so the test can check the order in which the
		// show and hide callbacks fire.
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
		// animating must be clear once the slide-out has ended.
		assertFalse(page.animating);
		assertEquals(View.GONE, page.getVisibility());
	}

	static BeautyVideoSharePage showWithVideo(BeautyPhotoPageTest.HostActivity host, final String path)
	{
		BeautyVideoSharePage page = new BeautyVideoSharePage(host, new BeautyLightAppSite());
		((ViewGroup)host.getWindow().getDecorView()).addView(page);
		// The dismiss and back callbacks do nothing; these tests only need the path.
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
		// 500 ms covers the slide-in, so the buttons are on screen when a test clicks them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return page;
	}

	/**
	 * The name is fixed, so a second call in the same dir overwrites share.mp4.
	 */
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
		// The chooser wraps the send intent as EXTRA_INTENT. Its stream is the file's Uri and its
		// text a fixed caption.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("My light app video", send.getStringExtra(Intent.EXTRA_TEXT));
		// The page hides itself after handing the video on.
		assertEquals(View.GONE, page.getVisibility());
	}

	@Test
	public void aQzoneVideoShareSendsACopyThatItsAnswerDeletesAndAGoneVideoIsTold() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Registers a package so the app sees it as installed on the device.
		shadowOf(host.getPackageManager()).installPackage(qq);
		File f = video(host.getCacheDir());
		BeautyVideoSharePage page = showWithVideo(host, f.getPath());

		page.wechatFriendButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The copy made for sending is deleted when the failure comes back, so getSaveDir is empty
		// while the original file stays.
		assertEquals("The share failed.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new File(BeautyVideoSharePage.getSaveDir()).list().length);
		assertTrue(f.exists());

		// With the source deleted, the next click finds no file and shows a toast instead of
		// sharing.
		assertTrue(f.delete());
		page.wechatFriendButton.performClick();
		assertEquals("The video is gone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCampaignsVideoGoesUpToItsServerWhichAnswersItsLinkAndAFailedSaveGivesTheButtonsBack() throws Exception
	{
		AdServer ads = new AdServer();
		ObjectStore store = new ObjectStore();
		// The ad server is given the store's address, and the uploader gets the same address
		// through the system property, so both sides see the same objects.
		ads.objectStore = store.address();
		System.setProperty("garmevio.cloudalbum.oss", store.address());
		// Reset so the uploader builds its client again for this store. The finally block resets
		// it again so later tests do not reuse it.
		resetStorageClient();
		try
		{
			BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
			File f = video(host.getCacheDir());
			File cover = new File(host.getCacheDir(), "cover.jpg");
			Files.write(cover.toPath(), new byte[]{1, 2, 3});
			final BeautyVideoSharePage page = showWithVideo(host, f.getPath());
			AdConfig config = new AdConfig();
			config.imagePath = cover.getPath();
			config.channel = "summer";
			config.requestUrl = ads.address() + "/share_link";
			// Setting activityInfo sends the share through the campaign path; the report goes to
			// requestUrl on the ad server.
			page.activityInfo = config;

			// No ad server set: the upload has no token, and the save fails.
			tap(page.startView);
			// A listener set at tap time shows that the campaign branch was taken.
			assertTrue(page.adListener != null);
			waitFor(() -> !page.saving);
			assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
			assertEquals(View.GONE, page.progressView.getVisibility());

			// With the ad server set, the upload gets its token and the save can finish.
			System.setProperty(AppInfo.AD_SERVER_SETTING, ads.address());
			tap(page.startView);
			waitFor(() -> page.videoSaved);
			JSONObject report = ads.shared.get(0);
			assertEquals("summer", report.getString("channel"));
			assertEquals(1, report.getInt("is_video"));
			// video_url in the report names an object whose bytes equal the video file. img names
			// the cover's three bytes.
			assertArrayEquals(Files.readAllBytes(f.toPath()), store.get(report.getString("video_url")));
			assertArrayEquals(new byte[]{1, 2, 3}, store.get(report.getString("img")));
			// The progress view ends at 100 after a finished save.
			assertEquals(100, page.progressView.getProgress());
		}
		finally
		{
			// Cleanup sits in finally so that a failed assertion still clears the properties and
			// stops both servers.
			System.clearProperty(AppInfo.AD_SERVER_SETTING);
			System.clearProperty("garmevio.cloudalbum.oss");
			resetStorageClient();
			ads.stop();
			store.stop();
		}
	}

	/**
	 * Sends a down and then an up at (2,2), both at time 0, and idles the main looper once
	 * afterwards.
	 */
	static void tap(View v)
	{
		for(int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, 2, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Polls up to 1000 times at 10 ms, about 10 s, idling the main looper each round. The final
	 * assert makes a timeout fail here rather than at a later, less clear step.
	 */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception
	{
		for(int i = 0; i < 1000 && !done.call(); i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** The storage client is made once a process, for the storage of that time. */
	static void resetStorageClient() throws Exception
	{
		// Setting the static client to null makes the next upload build a new client.
		java.lang.reflect.Field client = cn.garmevio.storagesystemlibs.Uploader.class.getDeclaredField("client");
		client.setAccessible(true);
		client.set(null, null);
	}
}
