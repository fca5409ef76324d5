/*
 * Builds colour lists and drawables in code for backgrounds and pressed feedback. The pressed
 * variants pair a pressed state with an empty state set; createColorStateList, createRoundRect and
 * createStateListDrawable do the work, and the other names forward to them.
 */
package cn.garmevio.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** Colour, shape and pressed-state drawables built in code. */
public class DrawableUtils
{
	/**
	 * Matches a pressed view; a state list takes the first entry that matches, so this one must
	 * come before NORMAL.
	 */
	private static final int[] PRESSED = {android.R.attr.state_pressed};
	/**
	 * Having no states, this set matches any view, which is why each list here puts it last as the
	 * fallback.
	 */
	private static final int[] NORMAL = {};

	/** Text colours: normal, and pressed. */
	public static ColorStateList createColorStateList(int normal, int pressed)
	{
		// Pressed is listed first; swapped, the normal colour would match every touch and the
		// pressed colour would never show.
		return new ColorStateList(new int[][]{PRESSED, NORMAL}, new int[]{pressed, normal});
	}

	public static ColorStateList colorPressedDrawable2(int normal, int pressed)
	{
		return createColorStateList(normal, pressed);
	}

	/** A rectangle of the colour with corners of the radius. */
	public static GradientDrawable createRoundRect(int color, int radius)
	{
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		return d;
	}

	public static GradientDrawable createRoundRectDrawable(int color, int radius)
	{
		return createRoundRect(color, radius);
	}

	public static GradientDrawable shapeDrawable(int color, int radius)
	{
		return createRoundRect(color, radius);
	}

	/** Background colours: normal, and pressed. */
	public static StateListDrawable createStateListDrawable(int normal, int pressed)
	{
		StateListDrawable d = new StateListDrawable();
		d.addState(PRESSED, new ColorDrawable(pressed));
		d.addState(NORMAL, new ColorDrawable(normal));
		return d;
	}

	public static StateListDrawable createStateDrawable(int normal, int pressed)
	{
		return createStateListDrawable(normal, pressed);
	}

	/** A top-to-bottom gradient between the two colours. */
	public static GradientDrawable createGradient(int top, int bottom)
	{
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
	}

	public static void applyBackground(View view, Drawable background)
	{
		view.setBackground(background);
	}

	/** The image, drawn at the alpha (0 to 1) while pressed. */
	public static StateListDrawable createPressedDrawable(Activity activity, Bitmap bmp, float pressedAlpha)
	{
		BitmapDrawable pressed = new BitmapDrawable(activity.getResources(), bmp);
		// Maps the 0 to 1 alpha onto 0 to 255, so 0.5 gives Math.round(127.5) = 128.
		pressed.setAlpha(Math.round(pressedAlpha * 255));
		StateListDrawable d = new StateListDrawable();
		d.addState(PRESSED, pressed);
		// The normal state gets its own drawable, so the alpha set on the pressed one leaves it
		// fully opaque.
		d.addState(NORMAL, new BitmapDrawable(activity.getResources(), bmp));
		return d;
	}
}
