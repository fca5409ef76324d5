/*
 * Crops a Glide-loaded bitmap to a circle in its middle by drawing the largest centred square
 * through a BitmapShader, with the circle's radius shrunk by the scale.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide's crop of a thumb to the circle in its middle (the round sticker and shape thumbs).
 */
public class CropCircleTransformation extends BitmapTransformation
{
	private float scale = 1f;

	public CropCircleTransformation(Context context)
	{
		super(context);
	}

	/** The circle's share of the thumb's middle (1 the whole). */
	public void setScale(float scale)
	{
		this.scale = scale;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
	{
		int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
		Bitmap out = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if(out == null)
		{
			out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the source so that its centred square lands at the origin: a 300 x 200 thumb
		// gives size 200 and a shift of (-50, 0).
		matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float radius = size / 2f;
		// The radius is half the square times the scale, so scale 0.8 on size 200 draws a circle
		// of radius 80.
		new Canvas(out).drawCircle(radius, radius, radius * scale, paint);
		return out;
	}

	@Override
	public String getId()
	{
		// Glide keys cached results by this id, so each scale is cached on its own.
		return "CropCircleTransformation(" + scale + ")";
	}
}
