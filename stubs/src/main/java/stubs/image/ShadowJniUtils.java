package stubs.image;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.garmevio.utils.JniUtils;

/**
 * Stand-in for the native library utilitys behind cn.garmevio.utils.JniUtils (no .so here): a
 * Robolectric shadow that does the masking in Java. src/test/resources/robolectric.properties
 * registers it and instruments JniUtils, which also makes its loadLibrary call do nothing.
 */
@Implements(JniUtils.class)
public class ShadowJniUtils
{
	/** Each pixel of bmp keeps its colour at the share of mask's alpha at its place. */
	@Implementation
	protected static void getMaskedBitmap(Bitmap bmp, Bitmap mask)
	{
		if(bmp == null || mask == null || !bmp.isMutable()) return;
		int w = Math.min(bmp.getWidth(), mask.getWidth());
		int h = Math.min(bmp.getHeight(), mask.getHeight());
		int[] px = new int[w * h];
		int[] mk = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		mask.getPixels(mk, 0, w, 0, 0, w, h);
		for(int i = 0; i < px.length; i++)
		{
			int a = ((px[i] >>> 24) * (mk[i] >>> 24)) / 255;
			px[i] = a << 24 | (px[i] & 0xffffff);
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
	}

	/** NV21 to ARGB, turned a quarter clockwise (the frame's row y becomes column height-1-y). */
	@Implementation
	protected static void yuv2rgb(int width, int height, int length, byte[] data, int[] pixels)
	{
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				int lum = data[y * width + x] & 0xff;
				int uv = width * height + (y >> 1) * width + (x & ~1);
				int v = (data[uv] & 0xff) - 128;
				int u = (data[uv + 1] & 0xff) - 128;
				int r = clamp(lum + 1.402f * v);
				int g = clamp(lum - 0.344f * u - 0.714f * v);
				int b = clamp(lum + 1.772f * u);
				int i = x * height + (height - 1 - y);
				if(i < length) pixels[i] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}
	}

	private static int clamp(float c)
	{
		return c < 0 ? 0 : c > 255 ? 255 : (int)c;
	}
}
