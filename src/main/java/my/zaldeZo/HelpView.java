/*
 * Implements a help overlay that stretches one image over the whole view and shows a toggleable
 * check mark. `start` loads the bitmaps and places the touch and check rectangles as fractions of
 * the display size, so it must run before the view can be drawn or tapped meaningfully. Until then
 * `mCloseRect` is empty, and every touch falls through to the default handling. `finish` recycles
 * some of the bitmaps, and `getCheckState` exposes the toggled flag to callers.
 */
package my.zaldeZo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

public class HelpView extends View {
	private Bitmap mHelpMidBmp = null;
	private Bitmap mHelpBottomBmp = null;


	/**
	 * The touch target, padded by 20 px on each side of the fractional box computed in `start`.
	 */
	private Rect mCloseRect = new Rect();
	/**
	 * Holds the position where the check mark is drawn; only its left and top are read when
	 * drawing.
	 */
	private Rect mCheckRect = new Rect();
	private Bitmap mUncheckedBmp = null;
	private Bitmap mCheckedBmp = null;
	private boolean mChecked = false;

	public HelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public HelpView(Context context) {
		super(context);
		initialize();
	}

	protected void initialize() {

	}

	public void start() {
		// Casts the context to `Activity` to reach the window manager, so the view must be created
		// with an Activity context or this throws ClassCastException.
		Activity activiy = (Activity) getContext();
		Display dis = activiy.getWindowManager().getDefaultDisplay();
		int disH = dis.getHeight();
		int  disW = dis.getWidth();
		// The null checks let `start` be called again without decoding the bitmaps a second time.
		if (mHelpMidBmp == null) {
			mHelpMidBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame_help_mid);
		}
		
		if (mUncheckedBmp == null) {
			mUncheckedBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame_help_unchecked);
		}
		if (mCheckedBmp == null) {
			mCheckedBmp = BitmapFactory.decodeResource(getResources(), R.drawable.frame_help_checked);
		}
		
		// Worked example on a 480x800 display: l = 150, t = 350, r = 166 (from 166.99), b = 367.
		// After the 20 px padding, the touch rectangle spans 130..186 by 330..387.
		int l = (int) (disW*0.3125);
		int t = (int) (disH*0.4375);
		int r = (int) (disW*0.3479);
		int b = (int) (disH*0.45875);
		int t_off = 20;
		mCloseRect.set(l-t_off, t-t_off, r+t_off, b+t_off);
		// The check mark is drawn at its natural size from the unpadded top-left (l, t).
		mCheckRect.set(l, t, l+mCheckedBmp.getWidth(), t+mCheckedBmp.getHeight());
	}

	/**
	 * Only the middle and bottom bitmaps are recycled and nulled here.
	 */
	public void finish() {
		if (mHelpMidBmp != null) {
			mHelpMidBmp.recycle();
			mHelpMidBmp = null;
		}
		if (mHelpBottomBmp != null) {
			mHelpBottomBmp.recycle();
			mHelpBottomBmp = null;
		}
	}
	public boolean getCheckState()
	{
		return mChecked;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = true;
		int act = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// 判断是否点中关闭按钮
		if (act == MotionEvent.ACTION_DOWN && mCloseRect.contains((int) x, (int) y)) {
			mChecked = !mChecked;
			invalidate();
		} else {
			ret = super.onTouchEvent(event);
		}

		return ret;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Filters the canvas so the stretched bitmap is drawn with anti-aliasing and smoothing.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG	| Paint.FILTER_BITMAP_FLAG));
		if (mHelpMidBmp != null) {
			canvas.drawBitmap(mHelpMidBmp, new Rect(0, 0, mHelpMidBmp.getWidth(), mHelpMidBmp.getHeight()),
					new Rect(0, 0, getWidth(), getHeight()),
					null);
		}
		// The unchecked image is only required to be loaded, not drawn, so the unchecked state
		// shows just the background.
		if (mCheckedBmp != null && mUncheckedBmp != null) {
			if (mChecked) {
				canvas.drawBitmap(mCheckedBmp, mCheckRect.left, mCheckRect.top, null);
			}
		}
	}
}
