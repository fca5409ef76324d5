package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Puts a photo's face into a model picture (the Innisfree campaign's templates): the face, matched
 * on the pupils and the mouth of the 106-point layout (points are fractions of their picture), is
 * cut to an oval round the model's face and laid over it.
 */
public class FaceBlender
{
	/**
	 * A copy of sample with src's face on model's place: alpha is the face's opacity, width and
	 * height the oval's, all in percent (the oval's of the model's pupils' distance). The pages
	 * use mode 65 alone, a plain blend over the model.
	 */
	public static Bitmap blendFace(Context context, Bitmap src, Bitmap sample, FaceLandmarks face, FaceLandmarks model, int mode, int alpha, int width, int height)
	{
		if(src == null || sample == null || face == null || model == null)
		{
			return null;
		}
		float[] from = keyPoints(face.getPoints(), src.getWidth(), src.getHeight());
		float[] to = keyPoints(model.getPoints(), sample.getWidth(), sample.getHeight());
		if(from == null || to == null)
		{
			return null;
		}
		Bitmap layer = Bitmap.createBitmap(sample.getWidth(), sample.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(layer);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		float d = (float)Math.hypot(to[2] - to[0], to[3] - to[1]);
		float cx = (to[0] + to[2] + to[4]) / 3;
		float cy = (to[1] + to[3] + to[5]) / 3;
		canvas.drawOval(cx - d * width / 200, cy - d * height / 200, cx + d * width / 200, cy + d * height / 200, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Matrix matrix = new Matrix();
		matrix.setPolyToPoly(from, 0, to, 0, 3);
		canvas.drawBitmap(src, matrix, paint);
		Bitmap out = sample.copy(Bitmap.Config.ARGB_8888, true);
		Paint blend = new Paint(Paint.FILTER_BITMAP_FLAG);
		blend.setAlpha(alpha * 255 / 100);
		new Canvas(out).drawBitmap(layer, 0, 0, blend);
		layer.recycle();
		return out;
	}

	/**
	 * The face region of src (where mask, a picture of src's size, is opaque) put into res: res,
	 * scaled to src's size, is laid over src round that region, in place. Returns src.
	 */
	public static Bitmap blend(Context context, Bitmap src, Bitmap mask, Bitmap res)
	{
		Bitmap layer = Bitmap.createScaledBitmap(res, src.getWidth(), src.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
		layer.setHasAlpha(true);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		new Canvas(layer).drawBitmap(mask, 0, 0, paint);
		new Canvas(src).drawBitmap(layer, 0, 0, null);
		layer.recycle();
		return src;
	}

	/** The pupils (104, 105) and the mouth's middle (corners 84, 90), scaled by w and h. */
	static float[] keyPoints(float[] points, float w, float h)
	{
		if(points == null || points.length < 212)
		{
			return null;
		}
		return new float[]{points[208] * w, points[209] * h, points[210] * w, points[211] * h,
				(points[168] + points[180]) / 2 * w, (points[169] + points[181]) / 2 * h};
	}
}
