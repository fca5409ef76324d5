package com.elnenor.face;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A face that a tracker found: its box, its points and its turn (pitch, yaw, roll).
 */
public class FaceInfo
{
	public RectF rect;
	protected PointF[] points;
	protected int pointsCount;
	protected float pitch;
	protected float yaw;
	protected float roll;

	public RectF getRect()
	{
		return rect;
	}

	public int getPointsCount()
	{
		return pointsCount;
	}

	public PointF[] getPoints()
	{
		return points;
	}

	public float getPitch()
	{
		return pitch;
	}

	public float getYaw()
	{
		return yaw;
	}

	public float getRoll()
	{
		return roll;
	}
}
