/*
 * Each test builds a fresh 300 by 300 light grey bitmap and has FaceTrackCache detect faces on it.
 * FaceTrackCache's static baseFeatures and faces are the state the tests read before and after the
 * editor changes them. openAndDrag opens BigEyesSite with the picture, then calls handleResult
 * with type 0 and index 0 to put ChangePointPage on top. drag moves the first feature point in
 * screen coordinates, and tap presses a button and waits for the page to leave the top.
 */
package cn.garmevio.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.beautifyEyes.page.BigEyesPage;
import cn.garmevio.eyes.site.BigEyesSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.makeup2.FaceTrackCache;

/**
 * The face point editor as the big eyes tool opens it (BigEyesSite.handleResult with the picture):
 * a face point dragged moves that point of FaceTrackCache's face; OK keeps it, cancel puts the
 * points back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePointPageTest
{
	public static class HostSite extends BaseActivitySite
	{
		@Override
		public Class<? extends Activity> getActivityClass()
		{
			return HostActivity.class;
		}
	}

	public static class HostActivity extends BaseFrameworkActivity<HostSite>
	{
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
		{
		}
	}

	HostActivity host;
	Bitmap photo;

	@Before
	public void setUp()
	{
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.LTGRAY);
		// Reset comes before detection so points from an earlier test cannot remain in the static
		// cache.
		FaceTrackCache.reset();
		FaceTrackCache.detectFaces(host, photo);
	}

	private void idle()
	{
		// Half a second of looper time per call, enough for posted and short delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void touch(View v, int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; these tests never depend on the gap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Opens the editor from the eyes tool's site and drags the face's first point by (30, 20). */
	private ChangePointPage openAndDrag()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", photo);
		SiteLauncher.openSite(host, BigEyesSite.class, params, 0);
		idle();
		// The same map still holds the picture under "imgs"; type and index are added for
		// handleResult.
		params.put("type", 0);
		params.put("index", 0);
		// A new BigEyesSite instance is used for handleResult, not the one the framework opened.
		new BigEyesSite().handleResult(host, params);
		idle();
		ChangePointPage page = (ChangePointPage)host.getTopPage();
		drag(page);
		return page;
	}

	/** Drags the face's first point by (30, 20). */
	private void drag(ChangePointPage page)
	{
		float[] at = new float[2];
		// Converts the first feature point from image to view coordinates so the touch lands on
		// it.
		page.beautifyView.mapToScreen(at, new float[]{FaceTrackCache.baseFeatures[0][0], FaceTrackCache.baseFeatures[0][1]});
		touch(page.beautifyView, MotionEvent.ACTION_DOWN, at[0], at[1]);
		// Ten moves of (3, 2) each sum to (30, 20), the offset the UP event is sent at.
		for(int i = 1; i <= 10; i++)
		{
			touch(page.beautifyView, MotionEvent.ACTION_MOVE, at[0] + 3 * i, at[1] + 2 * i);
		}
		touch(page.beautifyView, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 20);
		idle();
	}

	/** Taps the button; the page ends once its image thread has quit (a real thread). */
	private void tap(ChangePointPage page, View button) throws InterruptedException
	{
		touch(button, MotionEvent.ACTION_DOWN, 2, 2);
		touch(button, MotionEvent.ACTION_UP, 2, 2);
		// Up to 500 rounds of looper idling and a 20 ms real sleep; it returns quietly even if the
		// page never leaves, and the caller's assertion then fails.
		for(int i = 0; i < 500 && host.getTopPage() == page; i++)
		{
			idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void aDraggedFacePointIsKeptOnOk() throws Exception
	{
		float x = FaceTrackCache.baseFeatures[0][0];
		float y = FaceTrackCache.baseFeatures[0][1];
		ChangePointPage page = openAndDrag();
		// The drag both marks the page as changed and moves the point down and to the right.
		assertTrue(page.pointsChanged);
		float moved = FaceTrackCache.baseFeatures[0][0];
		assertTrue(x + " -> " + moved, moved > x);
		assertTrue(FaceTrackCache.baseFeatures[0][1] > y);

		tap(page, page.okBtn);
		assertTrue(String.valueOf(host.getTopPage()), host.getTopPage() instanceof BigEyesPage);
		// After OK the cache still holds the dragged value.
		assertEquals(moved, FaceTrackCache.baseFeatures[0][0], 1e-6f);
		// written back into the face, where the makeup reads it
		assertEquals(moved, FaceTrackCache.faces[0].getPose()[4], 1e-6f);
	}

	@Test
	public void cancelPutsThePointsBack() throws Exception
	{
		float x = FaceTrackCache.baseFeatures[0][0];
		ChangePointPage page = openAndDrag();
		assertTrue(FaceTrackCache.baseFeatures[0][0] > x);

		tap(page, page.cancelBtn);
		assertTrue(String.valueOf(host.getTopPage()), host.getTopPage() instanceof BigEyesPage);
		// Cancel restores the value read before the editor opened.
		assertEquals(x, FaceTrackCache.baseFeatures[0][0], 1e-6f);
	}

	@Test
	public void cancelAfterAResetAndAnotherDragPutsThePointsBack() throws Exception
	{
		float x = FaceTrackCache.baseFeatures[0][0];
		ChangePointPage page = openAndDrag();
		// Reset is expected to put the point straight back to where it was before the first drag.
		touch(page.resetBtn, MotionEvent.ACTION_DOWN, 2, 2);
		touch(page.resetBtn, MotionEvent.ACTION_UP, 2, 2);
		idle();
		assertEquals(x, FaceTrackCache.baseFeatures[0][0], 1e-6f);
		drag(page);
		assertTrue(FaceTrackCache.baseFeatures[0][0] > x);

		tap(page, page.cancelBtn);
		// Cancel still goes back to the values from before the editor opened, not to those at the
		// reset.
		assertEquals(x, FaceTrackCache.baseFeatures[0][0], 1e-6f);
	}
}
