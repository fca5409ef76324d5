package com.elnenor.videotemplatelibs.xx.entity;

/**
 * The frame of one picture of a rhythm video: its rotation, how it fills the frame (full in at
 * first) and the move and scale that the user's gestures give it (none at first).
 */
public class GLFrame implements FrameBase
{
	private static final long serialVersionUID = 1L;

	private float degree;
	private int scaleType = scale_type_full_in;
	private float gestureTranslationX;
	private float gestureTranslationY;
	private float gestureScale = 1;

	@Override
	public float getDegree()
	{
		return degree;
	}

	@Override
	public void setDegree(float degree)
	{
		this.degree = degree;
	}

	@Override
	public int getScaleType()
	{
		return scaleType;
	}

	@Override
	public void setScaleType(int scale_type)
	{
		this.scaleType = scale_type;
	}

	@Override
	public void resetGestureParams()
	{
		gestureTranslationX = 0;
		gestureTranslationY = 0;
		gestureScale = 1;
	}

	@Override
	public float getGestureTranslationX()
	{
		return gestureTranslationX;
	}

	@Override
	public float getGestureTranslationY()
	{
		return gestureTranslationY;
	}

	@Override
	public void setGestureTranslation(float x, float y)
	{
		gestureTranslationX = x;
		gestureTranslationY = y;
	}

	@Override
	public float getGestureScale()
	{
		return gestureScale;
	}

	@Override
	public void setGestureScale(float gestureScale)
	{
		this.gestureScale = gestureScale;
	}
}
