/*
 * An ImageView that wraps each image it is given in a RoundedDrawable and pushes its corner
 * radius, border width, border colours, oval flag and scale type into it. Each setter stores the
 * value, reapplies the values to the image through refreshDrawable and applyAttributes, and calls
 * updateBorder. updateBorder styles the background the same way only when mutateBackground is on.
 * The XML constructor reads the same settings from styled attributes and then sets the background
 * once.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.garmevio.communitylib.R;
import cn.garmevio.login.RoundedDrawable;

public class RoundedImageView extends AppCompatImageView
{

	private static final ScaleType[] SCALE_TYPES = { ScaleType.MATRIX, ScaleType.FIT_XY,
			ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER,
			ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };

	private Drawable imageDrawable;
	private Drawable borderDrawable;

	private ScaleType scaleType;

	private int imageResId;
	private float cornerRadius = 0f;
	private float borderWidth = 0f;
	private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);

	private boolean oval = false;
	private boolean mutateBackground = false;

	public RoundedImageView(Context context)
	{
		super(context);
	}

	/**
	 * Returns null when there are no resources. A failed lookup resets imageResId to 0 and wraps
	 * null; a successful one is returned wrapped in RoundedDrawable.
	 */
	private Drawable loadResourceDrawable()
	{
		Resources resources = getResources();
		if(resources == null)
		{
			return null;
		}
		Drawable d = null;
		if(imageResId != 0)
		{
			try
			{
				d = resources.getDrawable(imageResId);
			}
			catch(Exception e)
			{
				// Don't try again.
				imageResId = 0;
			}
		}
		return RoundedDrawable.wrap(d);
	}

	private void refreshDrawable()
	{
		applyAttributes(imageDrawable);
	}

	/**
	 * Redraws on every state change, so a border coloured by a ColorStateList can show the colour
	 * for the new state.
	 */
	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * Returns only the list's default colour; the per-state colours come from getBorderColors.
	 */
	public int getBorderColor()
	{
		return borderColors.getDefaultColor();
	}

	public ColorStateList getBorderColors()
	{
		return borderColors;
	}

	public float getBorderWidth()
	{
		return borderWidth;
	}

	/**
	 * Controls the [image] corner radius.
	 *
	 * @return the corner radius.
	 */
	public float getCornerRadius()
	{
		return cornerRadius;
	}

	@Override
	public ScaleType getScaleType()
	{
		return scaleType;
	}

	/**
	 * 使用{@link #setBackgroundDrawable(Drawable)}
	 *
	 * @see #setBackgroundDrawable(Drawable)
	 */
	@Override
	public void setBackground(Drawable background)
	{
		// Routed through setBackgroundDrawable so both setters get the same wrapping.
		setBackgroundDrawable(background);
	}

	/**
	 * Sets the background; when mutateBackground is on, it gets the rounded attributes too.
	 */
	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background)
	{
		// Stored first because updateBorder(true) may replace borderDrawable with a
		// RoundedDrawable wrapper, and super then receives that wrapper.
		this.borderDrawable = background;
		updateBorder(true);
		super.setBackgroundDrawable(this.borderDrawable);
	}

	/**
	 * Sets the color of the border.
	 *
	 * @param resId the color of the border.
	 */
	public void setBorderColor(int resId)
	{
		// The int is used as a colour value, not looked up as a resource: ColorStateList.valueOf
		// builds a one-colour list from it.
		setBorderColor(ColorStateList.valueOf(resId));
	}

	/**
	 * Sets the width of the border.
	 *
	 * @param width width size.
	 */
	public void setBorderWidth(float width)
	{
		if(borderWidth == width)
		{
			return;
		}
		borderWidth = width;
		refreshDrawable();
		updateBorder(false);
		invalidate();
	}

	/**
	 * 设置圆角矩形的圆角半径
	 *
	 * @param radius 圆角半径
	 */
	public void setCornerRadius(float radius)
	{
		if(cornerRadius == radius)
		{
			return;
		}
		cornerRadius = radius;
		refreshDrawable();
		updateBorder(false);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		// Clearing imageResId means a later setImageResource with the previously used id loads
		// again instead of being skipped.
		imageResId = 0;
		imageDrawable = RoundedDrawable.fromBitmap(bm);
		refreshDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		imageResId = 0;
		imageDrawable = RoundedDrawable.wrap(drawable);
		refreshDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageResource(int resId)
	{
		if(imageResId != resId)
		{
			imageResId = resId;
			imageDrawable = loadResourceDrawable();
			refreshDrawable();
			super.setImageDrawable(imageDrawable);
		}
	}

	@Override
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		// super decodes the URI, then the resulting drawable goes back through setImageDrawable to
		// be wrapped and styled.
		setImageDrawable(getDrawable());
	}

	/**
	 * @attr ref R.styleable#RoundedImageView_mutate_background
	 */
	public void setMutateBackground(boolean mutate)
	{
		if(mutateBackground == mutate)
		{
			return;
		}
		mutateBackground = mutate;
		updateBorder(true);
		// Toggling the flag rewraps or restyles the stored background and hands it to super again.
		super.setBackgroundDrawable(borderDrawable);
		invalidate();
	}

	public void setOval(boolean oval)
	{
		this.oval = oval;
		refreshDrawable();
		updateBorder(false);
		invalidate();
	}

	@Override
	public void setScaleType(ScaleType scaleType)
	{
		// The requested type is kept in the field and passed to the RoundedDrawable by
		// applyAttributes. super gets FIT_XY for every type except MATRIX, so the view stretches
		// the drawable to its bounds and the chosen type reaches only the drawable.
		if(this.scaleType != scaleType)
		{
			this.scaleType = scaleType;
			switch (scaleType)
			{
			case CENTER:
			case CENTER_CROP:
			case CENTER_INSIDE:
			case FIT_CENTER:
			case FIT_START:
			case FIT_END:
			case FIT_XY:
				super.setScaleType(ScaleType.FIT_XY);
				break;
			default:
				super.setScaleType(scaleType);
				break;
			}
			refreshDrawable();
			updateBorder(false);
			invalidate();
		}
	}

	/**
	 * Only RoundedDrawable and LayerDrawable are styled; LayerDrawable layers are visited
	 * recursively, so nested layers are reached, and any other drawable is left as it is.
	 */
	private void applyAttributes(Drawable dr)
	{
		if(dr == null)
		{
			return;
		}
		if(dr instanceof RoundedDrawable)
		{
			RoundedDrawable roundedDrawable = (RoundedDrawable) dr;
			roundedDrawable.setScaleType(scaleType);
			roundedDrawable.setCornerRadius(cornerRadius);
			roundedDrawable.setBorderWidth(borderWidth);
			roundedDrawable.setBorderColor(borderColors);
			roundedDrawable.setOval(oval);
		}
		else if(dr instanceof LayerDrawable)
		{
			// loop through layers and set drawable attributes
			LayerDrawable ld = (LayerDrawable) dr;
			int layers = ld.getNumberOfLayers();
			for (int i = 0; i < layers; i++)
			{
				applyAttributes(ld.getDrawable(i));
			}
		}
	}

	/**
	 * Sets the border's color.
	 *
	 * @param colors the ColorStateList used to color the border.
	 */
	public void setBorderColor(ColorStateList colors)
	{
		if(borderColors.equals(colors))
		{
			return;
		}
		// A null list falls back to black; the redraw only happens when borderWidth is above 0,
		// since a zero-width border shows no colour.
		borderColors = (colors != null) ? colors : ColorStateList.valueOf(Color.BLACK);
		refreshDrawable();
		updateBorder(false);
		if(borderWidth > 0)
		{
			invalidate();
		}
	}

	/**
	 * Does nothing unless mutateBackground is on. With applyToBackground true the current
	 * background is wrapped anew, as when a new background arrives or the flag flips; with false
	 * only the attributes are reapplied to the existing one.
	 */
	private void updateBorder(boolean applyToBackground)
	{
		if(mutateBackground)
		{
			if(applyToBackground)
			{
				borderDrawable = RoundedDrawable.wrap(borderDrawable);
			}
			applyAttributes(borderDrawable);
		}
	}

	public RoundedImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);

		// Attribute indices: 0 scale type, 1 border colour, 2 border width, 3 corner radius, 4
		// mutate background, 5 oval. A scale-type value indexes SCALE_TYPES in its order, so 6
		// gives CENTER_CROP; a missing value (-1) falls to FIT_CENTER.
		int index = a.getInt(0, -1);
		if(index >= 0)
		{
			setScaleType(SCALE_TYPES[index]);
		}
		else
		{
			// default scaletype to FIT_CENTER
			setScaleType(ScaleType.FIT_CENTER);
		}

		// Absent dimensions come back as -1 and are clamped to 0 below.
		cornerRadius = a.getDimensionPixelSize(3, -1);
		borderWidth = a.getDimensionPixelSize(2, -1);

		// don't allow negative values for dimension
		if(cornerRadius < 0)
		{
			cornerRadius = 0f;
		}
		if(borderWidth < 0)
		{
			borderWidth = 0f;
		}

		borderColors = a.getColorStateList(1);
		if(borderColors == null)
		{
			borderColors = ColorStateList.valueOf(Color.BLACK);
		}
		mutateBackground = a.getBoolean(4, false);
		oval = a.getBoolean(5, false);

		// The settings are applied to any image and background, the possibly wrapped background is
		// handed to super, and then the TypedArray is recycled.
		refreshDrawable();
		updateBorder(true);
		super.setBackgroundDrawable(borderDrawable);
		a.recycle();
	}

}
