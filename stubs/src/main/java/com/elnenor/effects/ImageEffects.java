package com.elnenor.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.garmevio.image.FaceLandmarks;

/**
 * Stands in for the face effect library (com.elnenor.effects, a native library that is neither in
 * the tree nor served). A plain face paste instead of its morph: the sample's face is laid on the
 * photo's first face, matched on the pupils and the mouth of the 106-point layout (the faces'
 * points are fractions of their picture, the mask's are its pixels), cut by the mask, its colour
 * moved from the sample's skin (sampleColor, r g b of 0 to 1) towards the photo's by colorAlpha,
 * and blended at featureAlpha. No face or no sample gives null.
 */
public class ImageEffects
{
	public static Bitmap applyEffect(Bitmap src, FaceLandmarks[] faces, Bitmap sample, FaceLandmarks[] sampleInfo, float[] sampleColor, Bitmap mask, float[] maskInfo, float featureAlpha, float colorAlpha)
	{
		if(src == null || sample == null || mask == null || faces == null || faces.length == 0 || sampleInfo == null || sampleInfo.length == 0)
		{
			return null;
		}
		float[] face = keyPoints(faces[0].getPoints(), src.getWidth(), src.getHeight());
		float[] from = keyPoints(sampleInfo[0].getPoints(), sample.getWidth(), sample.getHeight());
		float[] maskFrom = keyPoints(maskInfo, 1, 1);
		if(face == null || from == null || maskFrom == null)
		{
			return null;
		}
		Bitmap layer = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(layer);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(sample, map(from, face), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, map(maskFrom, face), paint);

		Paint blend = new Paint(Paint.FILTER_BITMAP_FLAG);
		blend.setAlpha(Math.round(255 * featureAlpha));
		if(sampleColor != null && sampleColor.length >= 3)
		{
			// The photo's skin: between the pupils and the mouth.
			int skin = src.getPixel(clamp((face[0] + face[2] + face[4]) / 3, src.getWidth()), clamp((face[1] + face[3] + face[5]) / 3, src.getHeight()));
			ColorMatrix cm = new ColorMatrix(new float[]{
					1, 0, 0, 0, (Color.red(skin) - sampleColor[0] * 255) * colorAlpha,
					0, 1, 0, 0, (Color.green(skin) - sampleColor[1] * 255) * colorAlpha,
					0, 0, 1, 0, (Color.blue(skin) - sampleColor[2] * 255) * colorAlpha,
					0, 0, 0, 1, 0});
			blend.setColorFilter(new ColorMatrixColorFilter(cm));
		}
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(out).drawBitmap(layer, 0, 0, blend);
		layer.recycle();
		return out;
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

	static Matrix map(float[] from, float[] to)
	{
		Matrix matrix = new Matrix();
		matrix.setPolyToPoly(from, 0, to, 0, 3);
		return matrix;
	}

	static int clamp(float v, int size)
	{
		return Math.max(0, Math.min(size - 1, Math.round(v)));
	}
}
