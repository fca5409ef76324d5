/*
 * Draws a vertical track with a knob placed by mProgress (0 to 100) and turns finger positions
 * into progress. Touch down and up/cancel are reported to the listener. Down and move also set the
 * progress from the finger's height when canZoomChange allows, then report it and redraw.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import my.zaldeZo.Utils;

/**
 * The older camera page's zoom bar at the preview's edge: a line with a knob, the top for the
 * camera's full zoom (progress 100), the bottom for none (0); a finger on it sets the zoom.
 */
public class CameraVerticalZoomBar extends View
{
	public interface OnZoomChangedListener
	{
		void onZoomChanged(int progress);

		boolean canZoomChange();

		void onActionUp();

		void onActinDown();
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mWidth = Utils.getRealPixel_720P(60);
	private final int mKnob = Utils.getRealPixel_720P(18);
	private OnZoomChangedListener mListener;
	private int mProgress;

	public CameraVerticalZoomBar(Context context)
	{
		super(context);
		mPaint.setStrokeWidth(Utils.getRealPixel_720P(4));
	}

	public void setOnZoomChangedListener(OnZoomChangedListener listener)
	{
		mListener = listener;
	}

	public void setProgress(int progress)
	{
		// Clamps to 0..100 but doesn't redraw, so callers follow it with viewInvalidate.
		mProgress = Math.max(0, Math.min(100, progress));
	}

	public int getProgress()
	{
		return mProgress;
	}

	public void viewInvalidate()
	{
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width is fixed at mWidth; the height follows the parent's spec.
		setMeasuredDimension(mWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int x = getWidth() / 2;
		int top = mKnob;
		int bottom = getHeight() - mKnob;
		mPaint.setColor(0x99ffffff);
		canvas.drawLine(x, top, x, bottom, mPaint);
		mPaint.setColor(0xff32bea0);
		// The track is inset by the knob radius at both ends; e.g. height 300 and knob 18 give a
		// span of 264, and progress 50 puts the knob at 282 - 132 = 150.
		canvas.drawCircle(x, bottom - (bottom - top) * mProgress / 100f, mKnob, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(mListener == null)
		{
			return false;
		}
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mListener.onActinDown();
				// After the switch, a down also sets the zoom from where it lands.
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mListener.onActionUp();
				// Up and cancel end without changing the zoom.
				return true;
		}
		int span = getHeight() - 2 * mKnob;
		if(span > 0 && mListener.canZoomChange())
		{
			// The inverse of onDraw: y 150 on that 300 bar gives (300-18-150)*100/264 = 50;
			// touches past either end clamp to 0 or 100.
			setProgress((int)((getHeight() - mKnob - event.getY()) * 100 / span));
			mListener.onZoomChanged(mProgress);
			invalidate();
		}
		return true;
	}
}
