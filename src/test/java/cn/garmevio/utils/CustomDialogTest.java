/*
 * Builds a CustomDialog with a title, a confirm button that has no callback, and a cancel text
 * whose callback records the FullscreenDialog it receives. Taps are sent as down and up events
 * through dispatchTouchEvent after the view has been given bounds with layout. Each tap also
 * checks press feedback. After show, the main looper is idled before isShowing is read.
 */
package cn.garmevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.garmevio.widget.FullscreenDialog;
import my.zaldeZo.R;

/** The app's two-button dialog: a tap on a button runs its callback, or closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest
{
	/**
	 * Each tap expects the view to dim to alpha 0.5 while pressed and to return to 1 on release.
	 */
	private static void tap(View v, float x)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0);
		v.dispatchTouchEvent(down);
		assertEquals(0.5f, v.getAlpha(), 0f);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0);
		v.dispatchTouchEvent(up);
		assertEquals(1f, v.getAlpha(), 0f);
	}

	@Test
	public void buttonsRunTheirCallbackOrCloseTheDialog()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ArrayList<FullscreenDialog> cancelled = new ArrayList<FullscreenDialog>();
		CustomDialog dialog = new CustomDialog.DialogBuilder(activity)
				.setTitle(R.string.setting_restore_message)
				.setConfirmButton(R.string.app_name, null)
				.setCancelButton(R.string.app_name, new CustomDialog.DialogCallback()
				{
					@Override
					public void onClick(FullscreenDialog d)
					{
						cancelled.add(d);
					}
				})
				.build();
		dialog.show();
		// Runs the work that show posted, so that isShowing reflects the open dialog.
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.dialog.isShowing());

		// The cancel text runs its callback, which leaves the dialog open.
		dialog.cancelText.layout(0, 0, 100, 40);
		tap(dialog.cancelText, 10);
		assertEquals(1, cancelled.size());
		// The callback receives the dialog's own FullscreenDialog, the same object as the public
		// dialog field.
		assertSame(dialog.dialog, cancelled.get(0));
		assertTrue(dialog.dialog.isShowing());

		// A release outside the button does nothing; the confirm button has no callback and closes it.
		dialog.confirmButton.layout(0, 0, 200, 40);
		long t = SystemClock.uptimeMillis();
		dialog.confirmButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1, 0));
		// The press starts at x 10, inside the 0 to 200 bounds, but is released at 500, outside
		// them, so the button does not act.
		dialog.confirmButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 500, 1, 0));
		assertTrue(dialog.dialog.isShowing());
		tap(dialog.confirmButton, 10);
		// The close is read only after idling the looper.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.dialog.isShowing());
	}
}
