package com.imaging.blur;

import android.graphics.Bitmap;

/**
 * Stand-in for the blur library of the login screens' backgrounds (com.imaging.blur, not served):
 * a box blur of the given radius, across and then down, into a new bitmap. A null bitmap stays null.
 */
public class BitmapBlur
{
	public static Bitmap blur(Bitmap src, int radius)
	{
		if(src == null)
		{
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		pass(px, tmp, w, h, 1, w, Math.min(radius, w - 1));
		pass(tmp, px, h, w, w, 1, Math.min(radius, h - 1));
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each line's pixels over 2r+1 neighbours (edges repeated); step moves along a line, lineStep to the next line. */
	private static void pass(int[] in, int[] out, int len, int lines, int step, int lineStep, int r)
	{
		int n = 2 * r + 1;
		for(int line = 0; line < lines; line++)
		{
			int base = line * lineStep;
			long a = 0, red = 0, g = 0, b = 0;
			for(int i = -r; i <= r; i++)
			{
				int c = in[base + Math.max(0, Math.min(len - 1, i)) * step];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			for(int i = 0; i < len; i++)
			{
				out[base + i * step] = (int)(a / n) << 24 | (int)(red / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
				int c = in[base + Math.min(len - 1, i + r + 1) * step];
				int d = in[base + Math.max(0, i - r) * step];
				a += (c >>> 24) - (d >>> 24);
				red += ((c >> 16) & 0xff) - ((d >> 16) & 0xff);
				g += ((c >> 8) & 0xff) - ((d >> 8) & 0xff);
				b += (c & 0xff) - (d & 0xff);
			}
		}
	}
}
