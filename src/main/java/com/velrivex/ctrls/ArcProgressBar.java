/*
 * Draws a ring in the background color and, over it, an arc whose sweep comes from mProgress. Each
 * setter stores its value and calls invalidate, so the next onDraw uses it. The one-argument
 * setProgress jumps to a value and stops any running animation. The two-argument one animates from
 * the current value, and every frame writes mProgress and redraws.
 */
package com.velrivex.ctrls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a ring in the background colour and, over it, an arc from the top,
 * clockwise, as long as the progress (0 to 1) says.
 */
public class ArcProgressBar extends View
{
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mArcRect = new RectF();
	private int mArcColor = 0xff809fd8;
	private int mArcBackgroundColor = 0x33809fd8;
	private float mStrokeWidth = 6;
	/**
	 * Any value of 0 or less means no radius was set, and onDraw then fits the ring to the smaller
	 * half of the view.
	 */
	private float mRadius = -1;
	private float mProgress;
	private ValueAnimator mAnimator;

	public ArcProgressBar(Context context)
	{
		this(context, null);
	}

	public ArcProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setArcColor(int color)
	{
		mArcColor = color;
		invalidate();
	}

	public void setArcBackgroudColor(int color)
	{
		mArcBackgroundColor = color;
		invalidate();
	}

	public void setStrokeWidth(float width)
	{
		mStrokeWidth = width;
		invalidate();
	}

	/**
	 * The ring's radius in pixels; by default it fills the view.
	 */
	public void setRadius(float radius)
	{
		mRadius = radius;
		invalidate();
	}

	public void setProgress(float progress)
	{
		if (mAnimator != null)
		{
			// The animation is cancelled first so it does not overwrite the new value on its next
			// frame.
			mAnimator.cancel();
			mAnimator = null;
		}
		mProgress = Math.max(0, Math.min(1, progress));
		invalidate();
	}

	/**
	 * Moves the arc to progress over the expected time, in seconds.
	 */
	public void setProgress(float progress, float expectTime)
	{
		if (mAnimator != null)
		{
			// The new animation starts from mProgress, which is where the cancelled one stopped,
			// so the arc does not jump back.
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mProgress, Math.max(0, Math.min(1, progress)));
		// Seconds become milliseconds, so 1.5 gives 1500 ms; a negative time becomes 0 and the arc
		// reaches its target at once.
		mAnimator.setDuration((long) (Math.max(0, expectTime) * 1000));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	public float getProgress()
	{
		return mProgress;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = mRadius > 0 ? mRadius : Math.min(cx, cy);
		// The radius is pulled in by half the stroke so the stroke stays inside the view. For a
		// 100×60 view with stroke 6: cx 50, cy 30, radius 30−3=27, and the rect runs 23..77 across
		// and 3..57 down.
		radius -= mStrokeWidth / 2;
		mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(mArcBackgroundColor);
		canvas.drawOval(mArcRect, mPaint);
		if (mProgress > 0)
		{
			mPaint.setColor(mArcColor);
			// −90 degrees is the top; the sweep is 360×mProgress clockwise, so 0.25 gives 90
			// degrees, ending at the right.
			canvas.drawArc(mArcRect, -90, 360 * mProgress, false, mPaint);
		}
	}
}
