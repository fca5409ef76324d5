/*
 * Opens the newer video page in its own site, on top of a site that keeps back data, and taps
 * share. It then polls until the page reports the share page showing. The test checks that the
 * saved file copies the 4096-byte segment and that a tap in the middle of the share page leaves
 * the video's paused flag unchanged. It also checks that the first back closes only the share
 * page, while the second leaves the video page and hands the segment manager down.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.camera3.RecordSegmentManager;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;

/** The other version's light app video page: share saves the recording and opens the share page over it, which keeps the taps on it from the video. */
@RunWith(RobolectricTestRunner.class)
public class BeautyVideoPageV3Test
{
	/**
	 * SiteLauncher builds sites from a class, so this subclass supplies BeautyVideoPageV3 as the
	 * page. Everything else comes from BeautyLightAppSite.
	 */
	public static class VideoSiteV3 extends BeautyLightAppSite
	{
		@Override
		public IPage createPage(Context context)
		{
			return new BeautyVideoPageV3(context, this);
		}
	}

	/**
	 * Sends a down and an up at (1,1), 50 ms apart, to the same view. It then idles so that click
	 * handlers posted to the main looper run.
	 */
	static void tap(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareSavesTheRecordingAndOpensTheSharePageAndBackClosesIt() throws Exception
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		// Started first so it lies under the video page and receives what the video page hands
		// back when it leaves.
		SiteLauncher.startSite(host, BeautyVideoPageV2Test.CameraStandInSite.class, null, 0);
		File f = new File(host.getCacheDir(), "segment.mp4");
		try(FileOutputStream out = new FileOutputStream(f))
		{
			out.write(new byte[4096]);
		}
		RecordSegmentManager mgr = new RecordSegmentManager();
		RecordSegmentManager.SegmentInfo s = new RecordSegmentManager.SegmentInfo();
		s.path = f.getPath();
		s.duration = 4200;
		mgr.getSegments().add(s);
		HashMap<String, Object> params = new HashMap<>();
		// Only video_mgr is passed; no width or height as in the V2 test.
		params.put("video_mgr", mgr);
		SiteLauncher.startSite(host, VideoSiteV3.class, params, 0);
		shadowOf(Looper.getMainLooper()).idle();
		BeautyVideoPageV3 page = (BeautyVideoPageV3)host.getTopPage();

		tap(page.shareButton);
		// The save finishes off the main looper. This waits up to 600 × 50 ms = 30 s, idling each
		// round so its posted result can land.
		for(int i = 0; i < 600 && !page.shareShowing; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(page.saved);
		// The share path holds a copy of exactly the one 4096-byte segment.
		assertEquals(4096, new File(page.getShareVideoPath()).length());
		// 500 ms lets the share frame's slide-in finish before its visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, page.sharePage.shareFrame.getVisibility());
		assertEquals(View.GONE, page.progressBar.getVisibility());
		// A tap on the share page's dimmed middle does not reach the video (where a tap pauses or resumes it).
		java.lang.reflect.Field paused = cn.garmevio.video.VideoView.class.getDeclaredField("paused");
		paused.setAccessible(true);
		boolean before = paused.getBoolean(page.videoView);
		long t = SystemClock.uptimeMillis();
		// The centre of the page in its own coordinates, which falls on the share page's dimmed
		// middle.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, paused.getBoolean(page.videoView));

		// The first back only slides the share page out; once that finishes, sharePage is null.
		page.onBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(page.sharePage);
		// The second back leaves the video page, which hands the manager to the page below.
		page.onBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(mgr, BeautyVideoPageV2Test.CameraStandInSite.received.get("resumeVideoMgr"));
	}
}
