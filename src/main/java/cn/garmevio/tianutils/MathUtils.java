package cn.garmevio.tianutils;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Vector lengths, nearest values, and the bitmap corner and blur helpers the views use. */
public class MathUtils
{
	public static float distance(float x, float y)
	{
		return (float)Math.sqrt(x * x + y * y);
	}

	public static float getDistance(float x, float y)
	{
		return distance(x, y);
	}

	public static float length(float x, float y)
	{
		return distance(x, y);
	}

	public static float getLength(float x, float y)
	{
		return distance(x, y);
	}

	/** Index of the nearest value in the list; -1 for an empty list. */
	public static int findNearestIndex(float value, ArrayList<Float> list)
	{
		return ImageUtils.GetScale(value, list);
	}

	public static int findClosestIndex(float value, ArrayList<Float> list)
	{
		return ImageUtils.GetScale(value, list);
	}

	public static Bitmap roundCorners(Bitmap src, int radius)
	{
		return ImageUtils.MakeRoundBmp(src, radius);
	}

	/** A w x h bitmap of the colour, its corners rounded by radius. */
	public static Bitmap createColorBitmap(int color, int w, int h, int radius)
	{
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return radius > 0 ? ImageUtils.MakeRoundBmp(bmp, radius) : bmp;
	}

	/** The bitmap fitted to w x h by the fix mode (MakeBmp.FIX_*); the same bitmap when it already is w x h. */
	public static Bitmap scaleBitmap(Bitmap src, int w, int h, int mode)
	{
		if(src == null || (src.getWidth() == w && src.getHeight() == h)) return src;
		return MakeBmp.CreateFixBitmap(src, w, h, mode, 0, Bitmap.Config.ARGB_8888);
	}

	/** The bitmap cut to fill w x h with its corners rounded. */
	public static Bitmap resizeBitmap(Bitmap src, int w, int h, float corner)
	{
		if(src == null) return null;
		Bitmap fixed = MakeBmp.CreateFixBitmap(src, w, h, MakeBmp.FIX_FILL, 0, Bitmap.Config.ARGB_8888);
		if(corner <= 0) return fixed;
		Bitmap out = ImageUtils.MakeRoundBmp(fixed, corner);
		fixed.recycle();
		return out;
	}

	/**
	 * A blurred copy: a box blur of the radius, run three times over rows then columns, which
	 * comes close to a Gaussian blur.
	 */
	public static Bitmap applyRadius(Bitmap src, float radius)
	{
		if(src == null) return null;
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		int r = Math.max(1, Math.round(radius / 3f));
		int[] temp = new int[w * h];
		for(int pass = 0; pass < 3; pass++)
		{
			BoxBlur(pixels, temp, w, h, r, true);
			BoxBlur(temp, pixels, w, h, r, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	private static void BoxBlur(int[] in, int[] out, int w, int h, int r, boolean rows)
	{
		int lines = rows ? h : w;
		int len = rows ? w : h;
		int step = rows ? 1 : w;
		for(int l = 0; l < lines; l++)
		{
			int base = rows ? l * w : l;
			long a = 0, red = 0, g = 0, b = 0;
			for(int i = -r; i <= r; i++)
			{
				int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			int n = 2 * r + 1;
			for(int i = 0; i < len; i++)
			{
				out[base + i * step] = (int)(a / n) << 24 | (int)(red / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
				int cOut = in[base + Math.min(Math.max(i - r, 0), len - 1) * step];
				int cIn = in[base + Math.min(i + r + 1, len - 1) * step];
				a += (cIn >>> 24) - (cOut >>> 24);
				red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}
}
