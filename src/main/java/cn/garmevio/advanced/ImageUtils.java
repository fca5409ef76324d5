package cn.garmevio.advanced;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import cn.garmevio.flags.AppConfig;

/**
 * The app's skin colours and the tinting of icons with them, read from AppConfig as ImageUtils2
 * reads them: themeColor is the skin (0: no skin, the default look, where GetSkinColor answers
 * the caller's default and icons keep their own colours); primaryColor and secondaryColor are the
 * pair of the gradients, used when both are set.
 */
public class ImageUtils
{
	/** The app's own colour, shown when no skin is set. */
	public static final int DEF_THEME_COLOR = 0xffe75887;

	/** The skin colour, or the app's own colour when there is no skin. */
	public static int GetSkinColor()
	{
		return GetSkinColor(DEF_THEME_COLOR);
	}

	public static int GetSkinColor(int def)
	{
		return AppConfig.themeColor != 0 ? AppConfig.themeColor : def;
	}

	/** GetSkinColor(def) with the alpha (0 to 1). */
	public static int GetSkinColor(int def, float alpha)
	{
		return GetColorAlpha(GetSkinColor(def), alpha);
	}

	public static int GetSkinColor1(int def)
	{
		return (AppConfig.primaryColor != 0 && AppConfig.secondaryColor != 0) ? AppConfig.primaryColor : def;
	}

	public static int GetSkinColor2(int def)
	{
		return (AppConfig.primaryColor != 0 && AppConfig.secondaryColor != 0) ? AppConfig.secondaryColor : def;
	}

	public static int getSkinColor(int def)
	{
		return GetSkinColor(def);
	}

	public static int getThemeColor()
	{
		return GetSkinColor();
	}

	/** The colour with its alpha replaced: 0xff000000 with 0.24 gives 0x3d000000. */
	public static int GetColorAlpha(int color, float alpha)
	{
		alpha = Math.max(0f, Math.min(1f, alpha));
		return ((int)(alpha * 255) << 24) | (color & 0x00ffffff);
	}

	/** Tints the view's image with the skin colour; without a skin it keeps its own. */
	public static void AddSkin(Context context, ImageView view)
	{
		if(view != null && AppConfig.themeColor != 0)
		{
			view.setColorFilter(AppConfig.themeColor, PorterDuff.Mode.SRC_IN);
		}
	}

	/** The bitmap tinted with the skin colour; the bitmap itself when there is no skin. */
	public static Bitmap AddSkin(Context context, Bitmap bmp)
	{
		return AppConfig.themeColor != 0 ? Tint(bmp, AppConfig.themeColor) : bmp;
	}

	/** The bitmap tinted with the skin colour, or with def when there is no skin (0: untinted). */
	public static Bitmap AddSkin2(Context context, Bitmap bmp, int def)
	{
		int color = GetSkinColor(def);
		return color != 0 ? Tint(bmp, color) : bmp;
	}

	/** A copy of the bitmap in one colour, keeping its shape (alpha). */
	protected static Bitmap Tint(Bitmap bmp, int color)
	{
		if(bmp == null) return null;
		Bitmap out = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(out).drawBitmap(bmp, 0, 0, paint);
		return out;
	}
}
