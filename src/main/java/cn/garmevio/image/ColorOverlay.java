package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A colour laid over a face: the oval in its rect, blended by the colour's own alpha.
 */
public class ColorOverlay
{
	/** Draws color over face's region of bmp (in place) and returns bmp. */
	public static Bitmap apply(Bitmap bmp, FaceLandmarks face, int color)
	{
		RectF r = faceRegion(face, bmp.getWidth(), bmp.getHeight());
		if(r != null)
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			new Canvas(bmp).drawOval(r, paint);
		}
		return bmp;
	}

	/** The face's rect (its pose's first four values: left, top, width, height, fractions) in a w x h picture; null without a pose. */
	public static RectF faceRegion(FaceLandmarks face, int w, int h)
	{
		float[] p = face.getPose();
		if(p == null)
		{
			return null;
		}
		return new RectF(p[0] * w, p[1] * h, (p[0] + p[2]) * w, (p[1] + p[3]) * h);
	}
}
