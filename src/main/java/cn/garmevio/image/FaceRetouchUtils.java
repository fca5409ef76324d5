/*
 * Face retouch helpers that turn normalized face points into pixel coordinates of an ARGB_8888
 * bitmap and let native filters edit that bitmap in place, returning the same instance. Missing
 * input or a strength of 0 returns the bitmap untouched.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;

import my.zaldeZo.R;

public class FaceRetouchUtils
{
	public static Bitmap shrinkNose(Bitmap img, FaceLandmarks face, int strength)
	{
		if (img == null ||
				Bitmap.Config.ARGB_8888 != img.getConfig() ||
				face == null ||
				strength == 0)
		{
			return img;
		}

		// The pose must hold exactly ten values; pairs 6-7, 4-5 and 8-9 are scaled by width and
		// height and passed in that order.
		float[] faceData = face.getPose();
		if (faceData == null || faceData.length != 10)
		{
			return img;
		}

		int width = img.getWidth();
		int height = img.getHeight();

		float[] points = new float[6];
		points[0] = faceData[6] * width;
		points[1] = faceData[7] * height;
		points[2] = faceData[4] * width;
		points[3] = faceData[5] * height;
		points[4] = faceData[8] * width;
		points[5] = faceData[9] * height;

		// E.g. strength 50 becomes 0.5.
		float alpha = strength * 0.01f;
		PocoNativeFilter.shrinkNose(img, points, alpha);
		return img;
	}

	public static Bitmap whitenTeeth(Bitmap img, Context context, FaceLandmarks faceData, int strength)
	{
		if (img == null ||
				Bitmap.Config.ARGB_8888 != img.getConfig() ||
				faceData == null ||
				strength == 0)
		{
			return img;
		}

		float[] faceArr = faceData.getLandmarks();
		if (faceArr == null)
		{
			return img;
		}

		int width = img.getWidth();
		int height = img.getHeight();

		// Bounds start inverted so the first lip point sets them, then grow to enclose every
		// point.
		int left = width, right = 0;
		int top = height, bottom = 0;
		float[] points = FaceCompositor.selectLipPoints(faceArr);
		int[] lipPoints = new int[points.length];
		for(int i = 0; i < points.length / 2;i++)
		{
			lipPoints[i*2] = (int)(points[i*2] * width);
			lipPoints[i*2+1] = (int)(points[i*2+1] * height);

			left = Math.min(left, lipPoints[i*2]);
			right = Math.max(right,lipPoints[i*2]);
			top = Math.min(top, lipPoints[i*2+1]);
			bottom = Math.max(bottom, lipPoints[i*2+1]);
		}

		// Pads by 3 pixels and clamps, e.g. left 2 becomes 0 and a right edge past the image
		// becomes width - 1.
		int radius = 3;
		left = Math.max(0, left - radius);
		right = Math.min(width - 1, right + radius);
		top = Math.max(0, top - radius);
		bottom = Math.min(height - 1, bottom + radius);
		// Points become relative to the box corner, which is passed separately along with the box
		// size.
		for(int i = 0; i < points.length / 2;i++)
		{
			lipPoints[i*2] -= left;
			lipPoints[i*2+1] -= top;
		}
		int bw = right - left + 1;
		int bh = bottom - top + 1;

		Bitmap teethBitmap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.teethwhite);
		if (teethBitmap != null)
		{
			PocoNativeFilter.whiteTeeth(img, teethBitmap, left, top, bw, bh, lipPoints, strength);
			teethBitmap.recycle();
		}

		return img;
	}
}
