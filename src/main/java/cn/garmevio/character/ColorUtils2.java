package cn.garmevio.character;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import cn.garmevio.character.videotext.VideoTextLayer;

/**
 * Colours and fonts of the text layers.
 */
public class ColorUtils2
{
	/**
	 * A colour written as "#RRGGBB", "#AARRGGBB" or a decimal number; an empty or unreadable one
	 * is 0 (none).
	 */
	public static int parseColor(String color)
	{
		if(TextUtils.isEmpty(color))
		{
			return 0;
		}
		try
		{
			return color.startsWith("#") ? Color.parseColor(color) : (int)Long.parseLong(color.trim());
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	public static int getAlpha(int color)
	{
		return Color.alpha(color);
	}

	public static int extractRgb(int color)
	{
		return color & 0xffffff;
	}

	/** The colour's RGB with the given alpha (0..255). */
	public static int withAlpha(int alpha, int color)
	{
		return (color & 0xffffff) | ((alpha & 0xff) << 24);
	}

	/** The colour faded by a layer's alpha (0..255): its own alpha times alpha / 255. */
	public static int applyAlpha(int alpha, int color)
	{
		return applyAlpha(alpha, Color.alpha(color), color);
	}

	/** The colour's RGB at colorAlpha faded by a layer's alpha (0..255). */
	public static int applyAlpha(int alpha, int colorAlpha, int color)
	{
		return withAlpha(colorAlpha * alpha / 255, color);
	}

	/** A stroke colour kept as RGB, drawn opaque. */
	public static int convert(int rgb)
	{
		return withAlpha(255, rgb);
	}

	/** The picked colour's RGB at the alpha of the colour it replaces: a new colour keeps the text's transparency. */
	public static int applyValue(int color, int picked)
	{
		return withAlpha(Color.alpha(color), picked);
	}

	/** A shadow of the given RGB at the shadow colour's alpha, faded by the layer's alpha. */
	public static int buildShadowColor(int alpha, int rgb, int shadowColor)
	{
		return applyAlpha(alpha, Color.alpha(shadowColor), rgb);
	}

	/** The font file at path; null when it can't be read. */
	public static Typeface loadTypeface(String path, String fontName)
	{
		try
		{
			return Typeface.createFromFile(path);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** The font among the app's assets; null when there is none. */
	public static Typeface loadTypeface(Context context, String assetPath)
	{
		try
		{
			return Typeface.createFromAsset(context.getAssets(), assetPath);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** Sets the paint to the layer's text: its size, its font (from the assets' fonts) and its colour at the layer's alpha. */
	public static void applyPaint(Context context, VideoTextLayer layer, Paint paint)
	{
		paint.setAntiAlias(true);
		paint.setTextSize(layer.fontSize);
		if(!TextUtils.isEmpty(layer.fontName))
		{
			Typeface typeface = loadTypeface(context, "fonts/" + layer.fontName.trim());
			if(typeface != null)
			{
				paint.setTypeface(typeface);
			}
		}
		paint.setColor(applyAlpha(layer.alpha, parseColor(layer.textColor)));
	}
}
