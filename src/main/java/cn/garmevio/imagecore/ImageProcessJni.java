package cn.garmevio.imagecore;

import android.graphics.Bitmap;

import cn.garmevio.tianutils.MathUtils;

/** Frosted-glass effects, made in place on a mutable bitmap. */
public class ImageProcessJni
{
	public static final int GLASS_RADIUS = 24;

	/** Blurs the bitmap and lays the mask colour (with its alpha) over it. */
	public static void fakeGlass(Bitmap bmp, int maskColor)
	{
		fakeGlassNoAlpha(bmp, GLASS_RADIUS);
		int a = maskColor >>> 24;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		for(int i = 0; i < px.length; i++)
		{
			int c = px[i];
			int r = (((c >> 16) & 0xff) * (255 - a) + ((maskColor >> 16) & 0xff) * a) / 255;
			int g = (((c >> 8) & 0xff) * (255 - a) + ((maskColor >> 8) & 0xff) * a) / 255;
			int bl = ((c & 0xff) * (255 - a) + (maskColor & 0xff) * a) / 255;
			px[i] = (c & 0xff000000) | r << 16 | g << 8 | bl;
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
	}

	/** Blurs the bitmap by the radius. */
	public static void fakeGlassNoAlpha(Bitmap bmp, int radius)
	{
		Bitmap blurred = MathUtils.applyRadius(bmp, radius);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = new int[w * h];
		blurred.getPixels(px, 0, w, 0, 0, w, h);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		blurred.recycle();
	}
}
