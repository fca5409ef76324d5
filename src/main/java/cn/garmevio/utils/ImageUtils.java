package cn.garmevio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** Round avatars. */
public class ImageUtils
{
	/**
	 * The bitmap cut in the centre to a circle as wide as its shorter side (or as the size asked,
	 * when w and h are above 0).
	 */
	public static Bitmap createCircleBitmap(Bitmap src, int w, int h)
	{
		if(src == null) return null;
		int side = w > 0 && h > 0 ? Math.min(w, h) : Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float s = (float)side / Math.min(src.getWidth(), src.getHeight());
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate((side - src.getWidth() * s) / 2f, (side - src.getHeight() * s) / 2f);
		shader.setLocalMatrix(m);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		new Canvas(out).drawCircle(side / 2f, side / 2f, side / 2f, paint);
		return out;
	}
}
