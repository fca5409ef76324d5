/*
 * Mutable holder of the shutter button's drawing values: ring, inner circle, shadow, progress arc
 * and middle text. setConfig copies these values from a ShutterConfig and rebuilds the two
 * rectangles from the radii; SetEmpty sets sizes to zero and restores the default colours. All
 * fields are public, so drawing code reads them directly.
 */
package cn.garmevio.dynamicSticker.view;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import cn.garmevio.dynamicSticker.view.shutterConfig.ShutterConfig;

public class Ring
{
	/**
	 * Assigned by reference from the config, so a later change to that PointF also shows here.
	 */
	public PointF mCenter;
	public float mShutterDiameter;

	public int mRingColor = Color.WHITE;
	public float mRingWidth;
	public float mRingRadius;
	/**
	 * Centred on (0,0) rather than on mCenter; a radius of 50 gives (-50,-50,50,50).
	 */
	public RectF mRingRectF = new RectF();

	public int mInCircleColor = Color.RED;
	public float mInCircleRadius;
	public float mInCircleAlpha;

	public float mShadowRadius;
	public int mShadowCenColor;
	public int mShadowEdgeColor;
	public float mOffsetY;
	public float mOffsetX;

	public int mProgressColor = Color.RED;
	public float mProgressWidth;
	public float mProgressRadius;
	public RectF mProgressRectF = new RectF();

	public long mProgressTime;

	public String mMidText;
	public int mTextColor = Color.WHITE;
	public float mTextSize;
	/**
	 * setConfig does not set this rectangle; only SetEmpty touches it, by clearing it.
	 */
	public Rect mTextRect = new Rect();

	public void setConfig(@NonNull ShutterConfig config)
	{
		mCenter = config.mCenter;
		mShutterDiameter = config.mShutterDiameter;

		mRingColor = config.mRingColor;
		mRingWidth = config.mRingWidth;
		mRingRadius = config.mRingRadius;
		mRingRectF.set(-mRingRadius, -mRingRadius, mRingRadius, mRingRadius);

		mInCircleColor = config.mInCircleColor;
		mInCircleRadius= config.mInCircleRadius;
		mInCircleAlpha= config.mInCircleAlpha;

		mShadowRadius= config.mShadowRadius;
		mShadowCenColor= config.mShadowCenColor;
		mShadowEdgeColor= config.mShadowEdgeColor;
		mOffsetY= config.mOffsetY;
		mOffsetX= config.mOffsetX;

		mProgressColor= config.mProgressColor;
		mProgressWidth= config.mProgressWidth;
		mProgressRadius= config.mProgressRadius;
		mProgressRectF.set(-mProgressRadius, -mProgressRadius, mProgressRadius, mProgressRadius);

		mProgressTime= config.mProgressTime;

		mMidText= config.mMidText;
		mTextColor= config.mTextColor;
		mTextSize= config.mTextSize;
	}

	/**
	 * Leaves mCenter and the shadow radius and colours unchanged, so they keep the values from the
	 * last config.
	 */
	public void SetEmpty()
	{
		mShutterDiameter = 0;

		mRingColor = Color.WHITE;
		mRingRadius = 0;
		mRingWidth = 0;
		mRingRectF.setEmpty();

		mInCircleColor = Color.RED;
		mInCircleRadius = 0;
		mInCircleAlpha = 0;

		mProgressColor = Color.RED;
		mProgressWidth = 0;
		mProgressRadius = 0;
		mProgressRectF.setEmpty();
		mProgressTime = 0;

		mOffsetY = 0;
		mOffsetX = 0;

		mMidText = null;
		mTextSize= 0;
		mTextColor = Color.WHITE;
		mTextRect.setEmpty();
	}
}
