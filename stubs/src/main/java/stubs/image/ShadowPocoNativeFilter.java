package stubs.image;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.garmevio.image.PocoNativeFilter;

/**
 * Stand-in for the native library PocoImage behind cn.garmevio.image.PocoNativeFilter (no .so
 * here): a Robolectric shadow. The mosaic is made for real; the face, beauty and compositing
 * filters are not rebuilt: they leave the bitmap as it is and answer 0, as every native method of
 * an instrumented class does. src/test/resources/robolectric.properties registers it and
 * instruments PocoNativeFilter, which also makes its loadLibrary call do nothing.
 */
@Implements(PocoNativeFilter.class)
public class ShadowPocoNativeFilter
{
	/** Fills each size x size cell of the bitmap with the mean colour of the cell. */
	@Implementation
	protected static int MosaicEffect(Bitmap bmp, int size)
	{
		if(bmp == null || !bmp.isMutable() || size < 1) return -1;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		for(int y0 = 0; y0 < h; y0 += size)
		{
			for(int x0 = 0; x0 < w; x0 += size)
			{
				int x1 = Math.min(x0 + size, w);
				int y1 = Math.min(y0 + size, h);
				long a = 0, r = 0, g = 0, b = 0;
				for(int y = y0; y < y1; y++)
				{
					for(int x = x0; x < x1; x++)
					{
						int c = px[y * w + x];
						a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
					}
				}
				int n = (x1 - x0) * (y1 - y0);
				int mean = (int)(a / n) << 24 | (int)(r / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
				for(int y = y0; y < y1; y++)
				{
					for(int x = x0; x < x1; x++)
					{
						px[y * w + x] = mean;
					}
				}
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}
}
