/*
 * Checks pinch zoom in two of the face tools' views: each is laid out at 400 by 400 px with a 100
 * by 50 px bitmap, so the fitted picture is 400 by 200. The pinch helper puts two fingers on y =
 * 200, symmetric about x = 200, moves them from one spacing to another and lifts them, then idles
 * the main looper. The first test checks that a shrink returns to the fitted rect and that a large
 * spread stops at 15 times, still centred. The second test checks that a pinch ending in
 * ACTION_CANCEL leaves the earlier zoom as it was.
 */
package cn.garmevio.view.beauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The face tools' picture (the acne tool's view): fitted into the view, and held between that
 * size and maxScale when the fingers of a pinch leave it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyViewExTest
{
	@Test
	public void aPinchIsKeptBetweenTheFittedSizeAndMaxScale()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AcneViewEx view = new AcneViewEx(activity, null);
		activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
		// The view is sized by hand before setImage, so the fitted rect checked below is computed
		// against 400 by 400.
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		view.setImage(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		// Runs anything that setImage posted to the main looper before the rect is read.
		shadowOf(Looper.getMainLooper()).idle();
		RectF fit = view.getCurImgShowRect();
		// A 100 by 50 bitmap scaled by 4 fills the 400 px width: 400 by 200, centred vertically,
		// so top = 200 − 100 = 100 and bottom = 300.
		assertEquals(new RectF(0, 100, 400, 300), fit);

		// fingers from 100 px apart to 50: half the fitted size, back to it on release
		pinch(view, 100, 50);
		assertEquals(fit, view.getCurImgShowRect());

		// from 10 px apart to 200: 20 times, held at maxScale (15), the picture over the view
		pinch(view, 10, 200);
		RectF big = view.getCurImgShowRect();
		// 400 × 15 = 6000 px wide, to within 1 px; an unclamped 20 times would give 8000.
		assertEquals(400 * 15, big.width(), 1);
		// The pinch is centred on (200, 200), which is also the view's centre, so the enlarged
		// picture stays centred there.
		assertEquals(200, big.centerX(), 1);
		assertEquals(200, big.centerY(), 1);
	}

	@Test
	public void aPinchThatAParentTakesOverLeavesThePictureAsItWas()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlimViewEx view = new SlimViewEx(activity);
		activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 400);
		view.setImage(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		shadowOf(Looper.getMainLooper()).idle();
		// The fingers go from 100 px apart to 200 apart, a doubling, and the result becomes the
		// baseline for the cancelled pinch.
		pinch(view, 100, 200);
		RectF zoomed = view.getCurImgShowRect();

		// a second pinch to twice that, cancelled while the fingers are down
		view.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, 150));
		view.dispatchTouchEvent(event(0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 250));
		view.dispatchTouchEvent(event(50, MotionEvent.ACTION_MOVE, 100, 300));
		// The fingers end 200 px apart, twice their starting 100, but the gesture ends in
		// ACTION_CANCEL rather than any up event. The view must drop the change made during the
		// MOVE.
		view.dispatchTouchEvent(event(100, MotionEvent.ACTION_CANCEL, 100, 300));
		assertEquals(zoomed, view.getCurImgShowRect());
	}

	static void pinch(View view, float from, float to)
	{
		long t = 0;
		// The first finger goes down at 200 − from/2, and the second joins at 200 + from/2, so the
		// pinch centre stays at x = 200.
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 200 - from / 2));
		// ACTION_POINTER_DOWN with index 1 in the action's pointer-index bits says that the second
		// pointer in the event is the one that went down.
		view.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200 - from / 2, 200 + from / 2));
		view.dispatchTouchEvent(event(t + 50, MotionEvent.ACTION_MOVE, 200 - to / 2, 200 + to / 2));
		view.dispatchTouchEvent(event(t + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200 - to / 2, 200 + to / 2));
		// The last ACTION_UP carries only finger 0, since finger 1 was already lifted by the
		// ACTION_POINTER_UP before it.
		view.dispatchTouchEvent(event(t + 150, MotionEvent.ACTION_UP, 200 - to / 2));
		// Lets any correction posted on release run before the caller reads the rect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fingers on the line y = 200 at these x. */
	static MotionEvent event(long time, int action, float... xs)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for(int i = 0; i < xs.length; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			// Each pointer's id equals its index, so the same finger keeps the same id from event
			// to event.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 200;
		}
		// Every event uses down time 0, meta and button state 0, precision 1, and device, edge
		// flags, source and flags 0. Only time, action and finger positions differ.
		return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
