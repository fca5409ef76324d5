package com.elnenor.faceswapsdk;

import android.graphics.Bitmap;

import cn.garmevio.image.FaceLandmarks;

/**
 * Stands in for the face swap SDK (com.elnenor.faceswapsdk, a native library that is neither in
 * the tree nor served): no swap takes place, the source comes back as it is (FaceSwapTask reports
 * that as its error 0).
 */
public class FaceSwapper
{
	public static Bitmap swapFace(Bitmap src, FaceLandmarks face, Bitmap model, float[] modelPoints, Bitmap mask, float[] maskPoints, float featureAlpha)
	{
		return src;
	}
}
