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
}
