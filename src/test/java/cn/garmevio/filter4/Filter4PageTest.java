/*
 * Opens the page of Filter4PageSite in the host from FilterPageTest and waits out its image thread
 * by pumping the main looper while a wait dialog shows, then drives the page with clicks and
 * touches. ResultSite writes the page's outcome into the static fields saved and cancelled, which
 * the tests poll and read. A photo path that fails to decode must end in OnBack rather than in an
 * open page.
 */
package cn.garmevio.filter4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.garmevio.filter4.site.Filter4PageSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.widget.PressedButton;
import my.zaldeZo.R;

/** The older filter page: dark corners put on a grey photo, and OK hands the darkened photo back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Filter4PageTest
{
	/**
	 * These are static because openSite creates the site from its class, so the test holds no
	 * instance to read from.
	 */
	static HashMap<String, Object> saved;
	static HashMap<String, Object> cancelled;

	public static class ResultSite extends Filter4PageSite
	{
		@Override
		public void OnSave(HashMap<String, Object> params)
		{
			saved = params;
		}

		@Override
		public void OnBack(HashMap<String, Object> params)
		{
			cancelled = params;
		}
	}

	/** Runs the main looper until the page's wait dialog is gone (its image thread has answered). */
	private static void awaitImageThread() throws InterruptedException
	{
		// Runs at most 3000 rounds of 10 ms, about 30 s, then gives up without failing. The looper
		// is idled before each check so that a posted dismissal has run.
		for(int i = 0; i < 3000; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(!ShadowDialog.getLatestDialog().isShowing()) return;
			Thread.sleep(10);
		}
	}

	private static void find(View v, Class<?> type, ArrayList<View> out)
	{
		// Searches depth-first, parent before children, so indexes into out follow layout order.
		if(type.isInstance(v)) out.add(v);
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			find(((ViewGroup)v).getChildAt(i), type, out);
		}
	}

	@Test
	public void darkCornersPutOnComeBackOnThePhoto() throws Exception
	{
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GRAY);
		FilterPageTest.HostActivity host = Robolectric.buildActivity(FilterPageTest.HostActivity.class).setup().get();
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", photo);
		params.put("imgh", 100);
		params.put("viewh", 800);
		SiteLauncher.openSite(host, ResultSite.class, params, 0);
		// One second of looper time lets the page's opening steps run before the image thread is
		// awaited.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		awaitImageThread();
		View page = (View)host.getTopPage();

		page.findViewById(R.id.filter_btn_dark).performClick();
		awaitImageThread();
		ArrayList<View> buttons = new ArrayList<>();
		find(page, PressedButton.class, buttons);
		// A down and an up at the same point and time make a tap on the second PressedButton in
		// layout order. The loop below then waits for OnSave to fill saved.
		long t = SystemClock.uptimeMillis();
		buttons.get(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		buttons.get(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
		for(int i = 0; i < 3000 && saved == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		Bitmap out = (Bitmap)saved.get("img");
		assertEquals(200, out.getWidth());
		// The centre keeps its grey, while the corner at (0, 0) ends up with less red.
		assertEquals(Color.GRAY, out.getPixel(100, 50));
		assertTrue(Color.red(out.getPixel(0, 0)) < Color.red(Color.GRAY));
	}

	@Test
	public void aPhotoThatCannotBeDecodedGoesBackInsteadOfOpening() throws Exception
	{
		FilterPageTest.HostActivity host = Robolectric.buildActivity(FilterPageTest.HostActivity.class).setup().get();
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", new cn.garmevio.camera.RotationImg2[]{new cn.garmevio.camera.RotationImg2("/no/such/photo.jpg", 0, 0)});
		params.put("imgh", 100);
		params.put("viewh", 800);
		// Cleared first, because the field is shared and an earlier run could have set it.
		cancelled = null;
		SiteLauncher.openSite(host, ResultSite.class, params, 0);
		// Runs up to 300 rounds, each with 100 ms of looper time and a 10 ms sleep.
		for(int i = 0; i < 300 && cancelled == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(10);
		}

		assertTrue("the page goes back", cancelled != null);
		// The back result carries no img.
		assertEquals(null, cancelled.get("img"));
	}
}
