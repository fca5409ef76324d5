package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;

/** Bitmap and geometry helpers. */
public class ImageUtils
{
	/** Share of the heap that one decoded image may take. */
	public static float maxMemoryRatio = 0.25f;

	/** Index of the value in the list nearest to the given one; -1 for an empty list. */
	public static int GetScale(float value, ArrayList<Float> list)
	{
		int index = -1;
		float best = Float.MAX_VALUE;
		for(int i = 0; i < list.size(); i++)
		{
			float d = Math.abs(list.get(i) - value);
			if(d < best)
			{
				best = d;
				index = i;
			}
		}
		return index;
	}

	/** Length of the vector (x, y). */
	public static float Spacing(float x, float y)
	{
		return (float)Math.sqrt(x * x + y * y);
	}

	/** The bitmap with its corners rounded by the radius. */
	public static Bitmap MakeRoundBmp(Bitmap src, float radius)
	{
		if(src == null) return null;
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		return out;
	}

	/**
	 * The bitmap cut in the centre to fill w x h, with its corners rounded by the radius. The
	 * input comes back when it already has that size and no radius is asked for.
	 */
	public static Bitmap MakeRoundBmp(Bitmap src, int w, int h, int radius)
	{
		if(src == null) return null;
		Bitmap fixed = src;
		if(src.getWidth() != w || src.getHeight() != h)
		{
			fixed = MakeBmp.CreateFixBitmap(src, w, h, MakeBmp.FIX_FILL, 0, Bitmap.Config.ARGB_8888);
		}
		if(radius <= 0) return fixed;
		Bitmap out = MakeRoundBmp(fixed, radius);
		if(fixed != src) fixed.recycle();
		return out;
	}

	public static Bitmap createBitmap(Bitmap src, int w, int h, float ratio, int rotation, Bitmap.Config config)
	{
		return MakeBmp.CreateBitmap(src, w, h, ratio, rotation, config);
	}

	public static Bitmap createBitmap(Bitmap src, int rotation, int flip, float ratio, int w, int h, Bitmap.Config config)
	{
		return MakeBmp.Transform(src, rotation, flip, ratio, w, h, config);
	}

	/** A w x h rounded rectangle of the colour (corner radius r). */
	public static Bitmap MakeColorRoundBmp(int color, int w, int h, int r)
	{
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		return out;
	}

	/** The drawable res filling w x h, its corners rounded by r. */
	public static Bitmap MakeResRoundBmp(Context context, Integer res, int w, int h, int r)
	{
		return MakeRoundBmp(BitmapFactory.decodeResource(context.getResources(), res), w, h, r);
	}
}
