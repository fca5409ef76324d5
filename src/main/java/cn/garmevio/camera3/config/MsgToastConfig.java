/*
 * Holds the look of the message toast. MsgToast reads the getters it needs once, in its
 * constructor, so a change made after a toast is built doesn't reach it.
 */
package cn.garmevio.camera3.config;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * The look of a camera message toast (ToastBuilder reads it): where it sits, its text and its
 * background.
 */
public class MsgToastConfig
{
	/** setOffset's first argument: the offsets are measured from the top or from the bottom. */
	public static final int FROM_TOP = 0;
	public static final int FROM_BOTTOM = 1;

	private final int type;
	/**
	 * By default the toast sits at the bottom, centred across.
	 */
	private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private int xOffset;
	private int yOffset;
	private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
	private float textSize = 14;
	private int textColor = 0xFFFFFFFF;
	private Typeface typeface = Typeface.DEFAULT;
	private float shadowRadius;
	private float shadowDx;
	private float shadowDy;
	/**
	 * The shadow values start at zero; MsgToast passes them to setShadowLayer, where a zero radius
	 * draws no shadow.
	 */
	private int shadowColor;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	/**
	 * 0 means no background: MsgToast sets a background, and its alpha, only for a non-zero
	 * resource.
	 */
	private int backgroundResource;
	private Drawable backgroundDrawable;
	/**
	 * MsgToast multiplies this by 255 and truncates, so 0.5 gives 127.
	 */
	private float backgroundAlpha = 1f;

	public MsgToastConfig(int type)
	{
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

	public void setOffset(int from, int x, int y)
	{
		// Any value but FROM_BOTTOM counts as from the top, and the toast is always centred
		// across. Example: setOffset(FROM_TOP, 0, 120) gives TOP | CENTER_HORIZONTAL with y 120.
		gravity = (from == FROM_BOTTOM ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
		xOffset = x;
		// MsgToast uses x as both side margins and y as both the top and bottom margins.
		yOffset = y;
	}

	public void setTextSize(int unit, float size)
	{
		textSizeUnit = unit;
		textSize = size;
	}

	public void setTextColor(int color)
	{
		textColor = color;
	}

	public void setBackgroundResource(int res)
	{
		backgroundResource = res;
	}

	public void setBackgroundAlpha(float alpha)
	{
		backgroundAlpha = alpha;
	}

	public int getGravity()
	{
		return gravity;
	}

	public int getXOffset()
	{
		return xOffset;
	}

	public int getYOffset()
	{
		return yOffset;
	}

	public int getTextSizeUnit()
	{
		return textSizeUnit;
	}

	public float getTextSize()
	{
		return textSize;
	}

	public int getTextColor()
	{
		return textColor;
	}

	public Typeface getTypeface()
	{
		return typeface;
	}

	public float getShadowRadius()
	{
		return shadowRadius;
	}

	public float getShadowDx()
	{
		return shadowDx;
	}

	public float getShadowDy()
	{
		return shadowDy;
	}

	public int getShadowColor()
	{
		return shadowColor;
	}

	public int getPaddingLeft()
	{
		return paddingLeft;
	}

	public int getPaddingTop()
	{
		return paddingTop;
	}

	public int getPaddingRight()
	{
		return paddingRight;
	}

	public int getPaddingBottom()
	{
		return paddingBottom;
	}

	public int getBackgroundResource()
	{
		return backgroundResource;
	}

	public Drawable getBackgroundDrawable()
	{
		return backgroundDrawable;
	}

	public float getBackgroundAlpha()
	{
		return backgroundAlpha;
	}
}
