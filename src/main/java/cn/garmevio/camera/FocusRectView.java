/*
 * A touch comes in with setFocusAndMeteringLocation, which draws it as not yet focused;
 * setFocusFinish recolours it, and clearAll hides it by setting the points back to -1. Each change
 * redraws.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.garmevio.tianutils.ShareData;

/**
 * The focus square of the older camera pages: drawn where the user touched (kept inside the
 * preview's area), white while the camera focuses, yellow once it has.
 */
public class FocusRectView extends View
{
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Half the square's side, scaled from xhdpi pixels to the screen.
	 */
	private final int mHalf = ShareData.PxToDpi_xhdpi(70);
	private Rect mMaxArea;
	/**
	 * Negative means nothing to draw; onDraw skips then.
	 */
	private float mFocusX = -1, mFocusY = -1;
	private float mMeterX = -1, mMeterY = -1;
	private boolean mFocused;

	public FocusRectView(Context context)
	{
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ShareData.PxToDpi_xhdpi(3));
	}

	/** The area the square stays in (null: the whole view). */
	public void setMaxArea(Rect area)
	{
		mMaxArea = area;
	}

	public void setFocusAndMeteringLocation(float focusX, float focusY, float meterX, float meterY)
	{
		mFocusX = focusX;
		mFocusY = focusY;
		mMeterX = meterX;
		mMeterY = meterY;
		mFocused = false;
		invalidate();
	}

	public void setFocusFinish()
	{
		mFocused = true;
		invalidate();
	}

	public void clearAll()
	{
		mFocusX = mFocusY = mMeterX = mMeterY = -1;
		mFocused = false;
		invalidate();
	}

	public void release()
	{
		mMaxArea = null;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(mFocusX < 0 || mFocusY < 0)
		{
			return;
		}
		Rect area = mMaxArea != null ? mMaxArea : new Rect(0, 0, getWidth(), getHeight());
		// The centre is clamped so the whole square stays inside the area, even for a touch at its
		// edge.
		float cx = Math.max(area.left + mHalf, Math.min(area.right - mHalf, mFocusX));
		float cy = Math.max(area.top + mHalf, Math.min(area.bottom - mHalf, mFocusY));
		mPaint.setColor(mFocused ? Color.YELLOW : Color.WHITE);
		canvas.drawRect(cx - mHalf, cy - mHalf, cx + mHalf, cy + mHalf, mPaint);
		// A separate small circle marks the metering point only when it differs from the focus
		// point.
		if(mMeterX != mFocusX || mMeterY != mFocusY)
		{
			canvas.drawCircle(mMeterX, mMeterY, mHalf / 3f, mPaint);
		}
	}
}
