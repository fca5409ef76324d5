package com.velrivex.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shapes for the community's controls.
 */
public class DrawableUtil
{
	/**
	 * A rectangle filled with one colour, its corners rounded by radius pixels.
	 */
	public static GradientDrawable getRectangleSolidDrawable(int color, float radius)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
