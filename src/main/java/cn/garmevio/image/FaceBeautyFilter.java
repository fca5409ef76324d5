/*
 * Static helpers for face beautification on Android bitmaps. Face geometry is kept as normalized
 * 0..1 coordinates in two arrays. The pose array holds 10 floats: a face rect, two eye points and
 * a mouth point. The shape array holds 86 floats, which are 43 (x,y) points. Defaults are built
 * here, and the two arrays are kept consistent with each other. The arrays are then scaled to
 * pixels and handed, with the bitmap, to the native filter routines. Most image methods require an
 * ARGB_8888 bitmap and return the same bitmap object. Shared static state is limited to
 * templateShapes, which adjustShapeToTemplate reads.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Environment;

import my.zaldeZo.R;

import java.io.File;

public class FaceBeautyFilter 
{	
	/**
	 * Recomputes the face rect in entries 0..3 from the two eye points (entries 4..7) and the
	 * mouth y (entry 9). The mouth x is read but not used. The work is done in integer percent
	 * units, so every step truncates. Null input or a length other than 10 returns 0 and leaves
	 * the array untouched; otherwise it returns 1.
	 */
	public static int normalizePoints(float[] fPoints)
	{
		if(fPoints == null || fPoints.length != 10)
		{
			return 0;
		}
		int[] realPts = new int[10];
		for (int i = 0; i < 5; i++)
			{
				realPts[2 * i] = (int)(fPoints[2*i] * 100);
				realPts[2 * i + 1] = (int)(fPoints[2*i + 1] * 100);
			}
		int iRatio = 100;
		// Worked example with the default pose eyes (37,43) and (61,42) and mouth y 63. eyeDis =
		// 12, eyeHeight = 85/2 = 42, faceHeight = 21, left = 37 - 36/2 = 19, top = 42 - 10 = 32.
		int eyeDis = (realPts[6] - realPts[4]) / 2;
		int eyeHeight = (realPts[5] + realPts[7]) / 2;
		int faceHeight = realPts[9] - eyeHeight ;
		faceHeight = faceHeight < 0 ? 0 : faceHeight;
		int left = realPts[4] - 3 * eyeDis / 2;
		left = left < 0 ? 0: left;

		realPts[0] = left;

		int top = eyeHeight - faceHeight / 2;
		top = top < 0 ? 0: top;

		realPts[1] = top;

		// The width is five half-eye-distances, capped so the rect ends at 100. In the example 19
		// + 60 ≤ 100, so the width is 60. The height is 21*2 = 42, because 32 + 42 ≤ 100. The
		// result written back is 0.19, 0.32, 0.60, 0.42.
		if (realPts[0] + eyeDis * 5 > iRatio)
			realPts[2] = iRatio - realPts[0];
		else
			realPts[2] = eyeDis * 5;
		if (realPts[1] + faceHeight * 2 > iRatio)
			realPts[3] = iRatio - realPts[1];
		else
			realPts[3] = faceHeight * 2;
			// Only the four rect entries are written back; the eye and mouth entries keep their
			// original float values.
			for (int i = 0; i < 2; i++)
			{
				fPoints[2*i] = realPts[2*i] /(float) iRatio;
				fPoints[2*i + 1] = realPts[2*i+1] /(float) iRatio;
			}
		return 1;
	}
	
	/**
	 * Builds a single-face array whose pose and 43-point landmarks come from the default tables.
	 * It needs no image or detection result.
	 */
	public static FaceLandmarks[] createDefaultFaceModels()
	{
		FaceLandmarks[] landmarks = new FaceLandmarks[1];
		landmarks[0] = new FaceLandmarks();
		
		float[] objRect = new float[5 * 2];
		setDefaultFaceRect(objRect);
		float[] objsLandmarks = new float[43 * 2];
		setDefaultShape(objsLandmarks);
		
		landmarks[0].setPointCount(86 / 2);
		landmarks[0].setPose(objRect);
		landmarks[0].setLandmarks(objsLandmarks);
		return landmarks;
	}
	
	/**
	 * Converts normalized coordinates to pixels, truncating toward zero. Even indices are scaled
	 * by width and odd indices by height. For example, 0.29f at width 720 gives 208. The length
	 * argument must not exceed either array. Null arrays return 0.
	 */
	public static int scalePointsToPixels(int width, int height, int[] outPoints, float[] points, int length)
	{
		if(outPoints == null || points == null)
		{
			return 0;
		}
		for(int i = 0; i < length; i += 2)
		{
			outPoints[i] = (int)(width * points[i]);
		}
		for(int i = 1; i < length; i += 2)
		{
			outPoints[i] = (int)(height * points[i]);
		}
		return 1;
	}
	
	// default landmark positions, normalized to the image size
	public static void setDefaultShape(float[] objsLandmarks)
	{
		// Entries 38, 39, 42, 43, 60, 61, 68 and 69 are never written, so they keep whatever the
		// caller's array held. For the fresh array in createDefaultFaceModels that value is zero.
		objsLandmarks[6] = 0.29f;
		objsLandmarks[7] = 0.45f;
		objsLandmarks[8] = 0.36f;
		objsLandmarks[9] = 0.43f;
		objsLandmarks[12] = 0.35f;
		objsLandmarks[13] = 0.45f;
		objsLandmarks[10] = 0.44f;
		objsLandmarks[11] = 0.47f;
			
		objsLandmarks[14] = 0.72f;
		objsLandmarks[15] = 0.45f;
		objsLandmarks[16] = 0.66f;
		objsLandmarks[17] = 0.43f;
		objsLandmarks[20] = 0.66f;
		objsLandmarks[21] = 0.46f;
		objsLandmarks[18] = 0.57f;
		objsLandmarks[19] = 0.47f;
		
		// Points 82/83 and 84/85 serve as the eye anchors, and the midpoint of 72/73 and 78/79
		// serves as the mouth anchor. syncShapeFromModel and adjustShapeToTemplate both read these
		// anchors. With these defaults the mouth anchor is (0.5, 0.71).
		objsLandmarks[82] = 0.39f;
		objsLandmarks[83] = 0.5f;
		objsLandmarks[22] = 0.33f;
		objsLandmarks[23] = 0.5f;
		objsLandmarks[24] = 0.38f;
		objsLandmarks[25] = 0.49f;
		objsLandmarks[26] = 0.43f;
		objsLandmarks[27] = 0.52f;
		objsLandmarks[28] = 0.38f;
		objsLandmarks[29] = 0.52f;
	
		objsLandmarks[84] = 0.625f;
		objsLandmarks[85] = 0.5f;
		objsLandmarks[30] = 0.68f;
		objsLandmarks[31] = 0.5f;
		objsLandmarks[32] = 0.627f;
		objsLandmarks[33] = 0.49f;
		objsLandmarks[34] = 0.576f;
		objsLandmarks[35] = 0.52f;
		objsLandmarks[36] = 0.63f;
		objsLandmarks[37] = 0.52f;
		
		objsLandmarks[46] = 0.4f;
		objsLandmarks[47] = 0.68f;
		objsLandmarks[52] = 0.5f;
		objsLandmarks[53] = 0.69f;
		objsLandmarks[58] = 0.6f;
		objsLandmarks[59] = 0.68f;
		objsLandmarks[72] = 0.5f;
		objsLandmarks[73] = 0.7f;
		objsLandmarks[78] = 0.5f;
		objsLandmarks[79] = 0.72f;
		objsLandmarks[64] = 0.5f;
		objsLandmarks[65] = 0.74f;
		
		objsLandmarks[48] = 0.44f;
		objsLandmarks[49] = 0.69f;
		objsLandmarks[50] = 0.48f;
		objsLandmarks[51] = 0.69f;
		objsLandmarks[70] = 0.47f;
		objsLandmarks[71] = 0.7f;
		objsLandmarks[56] = 0.56f;
		objsLandmarks[57] = 0.69f;
		objsLandmarks[54] = 0.53f;
		objsLandmarks[55] = 0.69f;
		objsLandmarks[74] = 0.54f;
		objsLandmarks[75] = 0.7f;
		objsLandmarks[66] = 0.46f;
		objsLandmarks[67] = 0.74f;
		objsLandmarks[80] = 0.46f;
		objsLandmarks[81] = 0.71f;
		objsLandmarks[62] = 0.53f;
		objsLandmarks[63] = 0.74f;
		objsLandmarks[76] = 0.54f;
		objsLandmarks[77] = 0.71f;
			
		objsLandmarks[0] = 0.28f;
		objsLandmarks[1] = 0.63f;
		objsLandmarks[4] = 0.74f;
		objsLandmarks[5] = 0.63f;
		objsLandmarks[2] = 0.51f;
		objsLandmarks[3] = 0.8f;
	
		objsLandmarks[40] = 0.445f;
		objsLandmarks[41] = 0.64f;
		objsLandmarks[44] = 0.555f;
		objsLandmarks[45] = 0.64f;
	}
	
	/**
	 * Copies the shape's two eye anchors and its mouth midpoint into pose entries 4..9, then
	 * rebuilds the rect through normalizePoints. A null bitmap returns before anything changes.
	 * smallPoints needs at least 10 entries and shape at least 86.
	 */
	public static void syncShapeFromModel(float[] smallPoints,float[] shape, Bitmap src)
	{
		if(src == null)
		{
			return;
		}
		smallPoints[4] = shape[82];
		smallPoints[5] = shape[83];

		smallPoints[6] = shape[84];
		smallPoints[7] = shape[85];
		smallPoints[8] = (shape[72] + shape[78]) / 2.0f;
		smallPoints[9] = (shape[73] + shape[79]) / 2.0f;
		normalizePoints(smallPoints);
	}
	

	/**
	 * The inverse of syncShapeFromModel: it moves the shape's eye and mouth groups so their
	 * anchors land on the pose's eye and mouth points. Because each anchor moves together with its
	 * own group, a later syncShapeFromModel reads the same points back, unless the final clamp
	 * altered them.
	 */
	public static void adjustShapeToTemplate(Context context, int preFaceIndex,float[] smallPoints,float[] shape, Bitmap src)
	{
		if(FaceBeautyFilter.templateShapes != null)
		{
			int preSmallPoints[] = new int[5*2];
			int to[] = new int[5*2];
			for(int i = 0;i < 5*2;++i)
			{
				// Both the pose and the selected template row are scaled by 720 and truncated.
				// preFaceIndex must therefore be a valid row with at least 10 entries.
				preSmallPoints[i] = (int)(smallPoints[i]*720);
				to[i] = (int)(FaceBeautyFilter.templateShapes[preFaceIndex][i]*720);
			}
			// A tolerance of ±4 on the 720 scale is about ±0.0056 in normalized units. The skip
			// triggers only when all six eye and mouth coordinates fall inside it.
			if(preSmallPoints[4] >= to[4] - 4 && preSmallPoints[4] <= to[4] + 4 &&
				preSmallPoints[5] >= to[5] - 4 && preSmallPoints[5] <= to[5] + 4 &&
				preSmallPoints[6] >= to[6] - 4 && preSmallPoints[6] <= to[6] + 4 &&
				preSmallPoints[7] >= to[7] - 4 && preSmallPoints[7] <= to[7] + 4 &&
				preSmallPoints[8] >= to[8] - 4 && preSmallPoints[8] <= to[8] + 4 &&
				preSmallPoints[9] >= to[9] - 4 && preSmallPoints[9] <= to[9] + 4)
			{
					return;//动作相似就不修改
			}
		}
		// The rect is rebuilt even when src is null; only the shape edits below depend on src.
		normalizePoints(smallPoints);
		if(src == null)
		{
			return;
		}
		// move the points around the first eye
		float del_x = smallPoints[4] - shape[82];
		float del_y = smallPoints[5] - shape[83];
			
			// Example: pose eye (0.40, 0.46) against the default anchor (0.39, 0.5) gives a delta
			// of (0.01, -0.04), so entry 6 goes from 0.29 to 0.30.
			shape[10] += del_x;
			shape[8] += del_x;
			shape[12] += del_x;
			shape[6] += del_x;
			shape[82] += del_x;
			shape[22] += del_x;
			shape[28] += del_x;
			shape[26] += del_x;
			shape[24] += del_x;
			
			shape[11] += del_y;
			shape[9] += del_y;
			shape[13] += del_y;
			shape[7] += del_y;
			shape[83] += del_y;
			shape[23] += del_y;
			shape[29] += del_y;
			shape[27] += del_y;
			shape[25] += del_y;
			
			// move the points around the second eye
			float del_x2 = smallPoints[6] - shape[84];
			float del_y2 = smallPoints[7] - shape[85];
			
			shape[18] += del_x2;
			shape[16] += del_x2;
			shape[20] += del_x2;
			shape[14] += del_x2;
			shape[84] += del_x2;
			shape[30] += del_x2;
			shape[36] += del_x2;
			shape[34] += del_x2;
			shape[32] += del_x2;
			
			shape[19] += del_y2;
			shape[17] += del_y2;
			shape[21] += del_y2;
			shape[15] += del_y2;
			shape[85] += del_y2;
			shape[31] += del_y2;
			shape[37] += del_y2;
			shape[35] += del_y2;
			shape[33] += del_y2;

			// move the mouth points
			float del_x3 = smallPoints[8] - (shape[72] + shape[78]) / 2.0f;
			float del_y3 = smallPoints[9] - (shape[73] + shape[79]) / 2.0f;
			
			// The mouth delta also shifts the three points in entries 0..5 below.
			shape[46] += del_x3;
			shape[58] += del_x3;
			shape[52] += del_x3;
			shape[72] += del_x3;
			shape[78] += del_x3;
			shape[64] += del_x3;
			shape[48] += del_x3;
			shape[50] += del_x3;
			shape[70] += del_x3;
			shape[56] += del_x3;
			shape[54] += del_x3;
			shape[74] += del_x3;
			shape[66] += del_x3;
			shape[80] += del_x3;
			shape[62] += del_x3;
			shape[76] += del_x3;
			
			shape[47] += del_y3;
			shape[59] += del_y3;
			shape[53] += del_y3;
			shape[73] += del_y3;
			shape[79] += del_y3;
			shape[65] += del_y3;
			shape[49] += del_y3;
			shape[51] += del_y3;
			shape[71] += del_y3;
			shape[57] += del_y3;
			shape[55] += del_y3;
			shape[75] += del_y3;
			shape[67] += del_y3;
			shape[81] += del_y3;
			shape[63] += del_y3;
			shape[77] += del_y3;
			
			shape[0] += del_x3;
			shape[1] += del_y3;
			shape[4] += del_x3;
			shape[5] += del_y3;
			shape[2] += del_x3;
			shape[3] += del_y3;
			
			// points between the eyes and the mouth follow both
			float mouth_x = del_x3 * 0.6f;
			float mouth_y = del_y3 * 0.6f;
			// Example: an eye x delta of 0.01 and a mouth x delta of 0.02 move entry 40 from 0.445
			// to 0.445 + 0.004 + 0.012 = 0.461.
			shape[40] += del_x * 0.4f + mouth_x;
			shape[41] += del_y * 0.4f + mouth_y;
			shape[44] += del_x2 * 0.4f + mouth_x;
			shape[45] += del_y2 * 0.4f + mouth_y;	
			
		// Every coordinate is clamped into [0.005, 0.995], so pixel scaling later stays inside the
		// image.
		for(int j = 0; j < 43 * 2; j++)
		{ 
			if(shape[j] <= 0)
			{
				shape[j] = 0.005f;
			}
			else if(shape[j] >= 1)
			{
				shape[j] = 0.995f; 
			}
		}
	}
	
	/**
	 * Clamps each radius in the caller's fRadius array in place to [0, 0.036111]. Centres are
	 * scaled per axis, but radii are scaled by width only and rounded. At width 720 the largest
	 * radius is 0.036111*720 + 0.5, which truncates to 26. numBlemish must not exceed either input
	 * array. A null bitmap or a wrong config returns null.
	 */
	public static Bitmap removeBlemish(Bitmap mBitmap, float[] fBlemishPoints, float[] fRadius, int numBlemish)
	{
		if (null == mBitmap || Bitmap.Config.ARGB_8888 != mBitmap.getConfig())
		{
			return null;
		}
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		int radius[] = new int[numBlemish];
		int blemishPoints[] = new int[numBlemish * 2];
		for (int i = 0; i < numBlemish; i++)
		{
			if(fRadius[i] <= 0)
			{
				fRadius[i] = 0;
			}
			else if(fRadius[i] >= 0.036111f)
			{
				fRadius[i] = 0.036111f;
			}
			blemishPoints[i * 2] = (int)(bitmapWidth * fBlemishPoints[2 * i]);
			blemishPoints[i * 2 + 1] = (int)(bitmapHeight * fBlemishPoints[2 * i + 1]);
			radius[i] = (int)(bitmapWidth * fRadius[i] + 0.5f);
		}
		PocoNativeFilter.remove_blemish_continuous(mBitmap, blemishPoints, radius, numBlemish);
		return mBitmap;
	}
	
	/**
	 * Unlike removeBlemish, this method reads mBitmap's config before any null check, so the
	 * bitmap must be non-null. Points and offsets are both scaled per axis; id and time reach the
	 * native call unchanged.
	 */
	public static Bitmap liquefy(Bitmap mBitmap, int[] id, float[] fLiquefyPoints, float[] fLiquefyOffset, int[] time, int numLiquefy)
	{
		if (mBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		int liquefyPoints[] = new int[numLiquefy * 2];
		int liquefyOffset[] = new int[numLiquefy * 2];
		for (int i = 0; i < numLiquefy; i++)
		{
			liquefyPoints[2 * i] = (int)(bitmapWidth * fLiquefyPoints[2 * i]);
			liquefyPoints[2 * i + 1] = (int)(bitmapHeight * fLiquefyPoints[2 * i + 1]);
			liquefyOffset[2 * i] = (int)(bitmapWidth * fLiquefyOffset[2 * i]);
			liquefyOffset[2 * i + 1] = (int)(bitmapHeight * fLiquefyOffset[2 * i + 1]);
		}
		PocoNativeFilter.liquefyContinuous(mBitmap, id, liquefyPoints, liquefyOffset, time, numLiquefy);
		return mBitmap;
	}

	/**
	 * Deletes the plain files directly inside the beautify cache directory under external storage.
	 * Subdirectories and their contents are left alone. It returns 0 when the path is missing or
	 * is not a directory. Once the directory exists it returns 1, without checking each delete
	 * result.
	 */
	public static int clearBeautifyCache()
	{
		int ret = 0;
		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zaldeZo" + File.separator + "appdata" + File.separator + "beautify";
		File dir = new File(dirPath);
		if(!dir.exists())
		{
			return ret;
		}
		if(!dir.isDirectory())
		{
			return ret;
		}
		String tempList[] = dir.list();
		File temp;
		for(int i = 0; i < tempList.length; ++i)
		{
			// Adds a separator only when the directory path does not already end in one.
			if(dirPath.endsWith(File.separator))
			{
				temp = new File(dirPath + tempList[i]);
			}
			else
			{
				temp = new File(dirPath + File.separator + tempList[i]);
			}
			if(temp.isFile())
			{
				temp.delete();
			}
		}
		return 1;
	}
	
		
	/**
	 * Clamps each intensity in the caller's fIntensity array in place to [0.0625, 0.109375]. The
	 * bitmap must be non-null and ARGB_8888, otherwise the method returns null.
	 */
	public static Bitmap thinBody(Bitmap mBitmap, float[] fIntensity, float[] fLThinPoints, float[] fRThinPoints, int numThinBody)
	{
		if (mBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return null;
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		int rangeThinBody[] = new int[numThinBody];
		int LThinPoints[] = new int[numThinBody * 2];
		int RThinPoints[] = new int[numThinBody * 2];
		for (int i = 0; i < numThinBody; i++)
		{
			LThinPoints[2 * i] = (int)(bitmapWidth * fLThinPoints[2 * i]);
			LThinPoints[2 * i + 1] = (int)(bitmapHeight * fLThinPoints[2 * i + 1]);
			RThinPoints[2 * i] = (int)(bitmapWidth * fRThinPoints[2 * i]);
			RThinPoints[2 * i + 1] = (int)(bitmapHeight * fRThinPoints[2 * i + 1]);
			if(fIntensity[i] <= 0.0625)
			{
				fIntensity[i] = 0.0625f;
			}
			else if(fIntensity[i] >= 0.109375f)
			{
				fIntensity[i] = 0.109375f;
			}
			// The range scales with width only. At width 720 it runs from 0.0625*1.4*720 = 63 up
			// to 0.109375*1.4*720 = 110.25, which truncates to 110.
			rangeThinBody[i] = (int)(fIntensity[i] * 1.4 * bitmapWidth);
		}
		PocoNativeFilter.manualThinBodyContinuous(mBitmap, rangeThinBody, LThinPoints, RThinPoints, numThinBody);
		return mBitmap;
	}

	/**
	 * Decodes the resource without density scaling and returns a mutable ARGB_8888 copy. The
	 * decoded original is recycled, so the caller owns only the returned copy.
	 */
	public static Bitmap decodeBitmapUnscaled(Context context, int resId) 
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		Bitmap map = BitmapFactory.decodeResource(context.getResources(),resId, opt);
		opt.inScaled = true;
		Bitmap bmp = map.copy(Bitmap.Config.ARGB_8888, true);
		map.recycle();
		return bmp;
	}
	
	/**
	 * The -1 argument falls below 3, so large images use the 100 default; small images ignore it.
	 */
	public static Bitmap applyGlassBeautyDefault(Bitmap src, int iLevel)
	{
		return applyGlassBeauty(src, -1, iLevel);
	}

	/**
	 * Returns null for null input; otherwise it always returns src itself. Unlike the other
	 * filters it does not check the config. The large-image path draws back into src, so src must
	 * be mutable.
	 */
	public static Bitmap applyGlassBeauty(Bitmap src, int mpr, int strength)
	{
		if(src == null)
		{
			return src;
		}
		// Large images are processed at width 640 with the aspect ratio kept, then stretched back
		// into src. For example, 1280x1920 is processed at 640x960.
		if(src.getWidth() > 640 || src.getHeight() > 920)
		{
			float scale = 640f/src.getWidth();
			int out_w = 640;
			int out_h = (int)(scale * src.getHeight());
			Bitmap temp = Bitmap.createBitmap(out_w, out_h, Bitmap.Config.ARGB_8888);
			drawScaledBitmap(temp, src);
			if(mpr < 3)
			{
				mpr = 100;
			}
			PocoNativeFilter.fakeGlassBeauty(temp, mpr, strength);
			drawScaledBitmap(src, temp);
			temp.recycle();
			return src;
		}
		else
		{
			// Small images use width/4.5 as the radius; width 600 gives 133. Widths up to 13 give
			// a radius under 3 and are returned unchanged.
			int meanPoolingRadius = (int)(src.getWidth()/4.5f);
			if(meanPoolingRadius < 3)
			{
				return src;
			}
			PocoNativeFilter.fakeGlassBeauty(src, meanPoolingRadius, strength);
			return src;
		}
	}
	
	/**
	 * Invalid input returns src untouched. Each face contributes four pixel points, 8 ints, taken
	 * from landmark pairs 26/27, 34/35, 0/1 and 4/5. Each landmark array therefore needs at least
	 * 36 entries.
	 */
	public static Bitmap applyCircleBlur(Bitmap src,Context context,FaceLandmarks[] modelsFacePoints)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888 || modelsFacePoints == null || modelsFacePoints.length < 1)
		{
			return src;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int points_num = modelsFacePoints.length;
		int live_point[] = new int[8 * points_num];
		for(int i = 0 ;i< points_num;i++)
		{	
			float shape[] = modelsFacePoints[i].getLandmarks();
			live_point[8 * i] = (int)(shape[26] * w);
			live_point[8 * i + 1] = (int)(shape[27] * h);
			live_point[8 * i + 2] = (int)(shape[34] * w);
			live_point[8 * i + 3] = (int)(shape[35] * h);
			live_point[8 * i + 4] = (int)(shape[0] * w);
			live_point[8 * i + 5] = (int)(shape[1] * h);
			live_point[8 * i + 6] = (int)(shape[4] * w);
			live_point[8 * i + 7] = (int)(shape[5] * h);
		}
		PocoNativeFilter.circleBlurCompositeV2(src, live_point, points_num);
		return src;
	}
	
	/**
	 * reshapeType 0..4 selects a preset: 0→Four, 1→One, 2→Three, 3→Five, 4→Two. Any other value, a
	 * wrong config or null landmarks returns src unchanged. faceLandmarks itself must be non-null.
	 */
	public static Bitmap reshapeFace(Bitmap src, FaceLandmarks faceLandmarks, int reshapeType)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return src;
		}
		float shape[] = faceLandmarks.getLandmarks();
		if(shape == null)
		{
			return src;
		}
		int[] intensities = null;
		switch(reshapeType)
		{
		case 0:
			intensities = getPresetIntensitiesFour();
			break;
			
		case 1:
			intensities = getPresetIntensitiesOne();
			break;
			
		case 2:
			intensities = getPresetIntensitiesThree();
			break;
			
		case 3:
			intensities = getPresetIntensitiesFive();
			break;
			
		case 4:
			intensities = getPresetIntensitiesTwo();
			break;
		}
		if(null == intensities)
		{
			return src;
		}
		
		int w = src.getWidth();
		int h = src.getHeight();
		// All 86 normalized coordinates become pixel positions before the native call.
		int iShape[] = new int [86];
		
		scalePointsToPixels(w, h, iShape, shape, 86);

		int iEye1 = intensities[LandmarkIndex.indexEyeLeft];
		int iEye2 = intensities[LandmarkIndex.indexEyeRight];
		int iNose = intensities[LandmarkIndex.indexNose];
		int iMouth1 = intensities[LandmarkIndex.indexMouthLeft];
		int iMouth2 = intensities[LandmarkIndex.indexMouthRight];
		int iMouth3 = intensities[LandmarkIndex.indexMouthTop];
		int iCheek1 = intensities[LandmarkIndex.indexCheekLeft];
		int iCheek2 = intensities[LandmarkIndex.indexCheekRight];
		int iChin = intensities[LandmarkIndex.indexChin];
		int iEyeBrowLeft = intensities[LandmarkIndex.indexBrowLeft];
		int iEyeBrowRight = intensities[LandmarkIndex.indexBrowRight];


		// The native argument order differs from the read order above: cheeks first, then eyes,
		// nose, the left-mouth value, left brow, chin, the remaining mouth values and right brow.
		// Keep this order if the call is changed.
		PocoNativeFilter.shapeAll(src, iShape, 86, iCheek1, iCheek2, iEye1, iEye2, iNose, iMouth1, iEyeBrowLeft, iChin, iMouth2, iMouth3, iEyeBrowRight);
		return src;
	}
	
	/**
	 * Each preset fills the eleven LandmarkIndex slots of a 12-entry array. Slot 11 stays zero and
	 * reshapeFace never reads it.
	 */
	private static int[] getPresetIntensitiesOne()
	{
		int[] intensities = new int[12];
		intensities[LandmarkIndex.indexEyeLeft] = 59;//0
		intensities[LandmarkIndex.indexEyeRight] = 39;//1
		intensities[LandmarkIndex.indexNose] = 50;//2
		intensities[LandmarkIndex.indexMouthLeft] = 90;//3
		intensities[LandmarkIndex.indexMouthRight] = 16;//4
		intensities[LandmarkIndex.indexMouthTop] = 46;//5
		intensities[LandmarkIndex.indexCheekLeft] = 15;//7
		intensities[LandmarkIndex.indexCheekRight] = 80;//8
		intensities[LandmarkIndex.indexChin] = 50;//6
		intensities[LandmarkIndex.indexBrowLeft] = 30;//9
		intensities[LandmarkIndex.indexBrowRight] = 50;//10
		return intensities;
	}

	private static int[] getPresetIntensitiesTwo()
	{
		int[] intensities = new int[12];
		intensities[LandmarkIndex.indexEyeLeft] = 18;//0
		intensities[LandmarkIndex.indexEyeRight] = 42;//1
		intensities[LandmarkIndex.indexNose] = 79;//2
		intensities[LandmarkIndex.indexMouthLeft] = 89;//3
		intensities[LandmarkIndex.indexMouthRight] = 69;//4
		intensities[LandmarkIndex.indexMouthTop] = 24;//5
		intensities[LandmarkIndex.indexCheekLeft] = 18;//7
		intensities[LandmarkIndex.indexCheekRight] = 0;//8
		intensities[LandmarkIndex.indexChin] = 11;//6
		intensities[LandmarkIndex.indexBrowLeft] = 30;//9
		intensities[LandmarkIndex.indexBrowRight] = 50;//10
		return intensities;
	}

	private static int[] getPresetIntensitiesThree()
	{
		int[] intensities = new int[12];
		intensities[LandmarkIndex.indexEyeLeft] = 77;//0
		intensities[LandmarkIndex.indexEyeRight] = 42;//1
		intensities[LandmarkIndex.indexNose] = 48;//2
		intensities[LandmarkIndex.indexMouthLeft] = 69;//3
		intensities[LandmarkIndex.indexMouthRight] = 47;//4
		intensities[LandmarkIndex.indexMouthTop] = 61;//5
		intensities[LandmarkIndex.indexCheekLeft] = 15;//7
		intensities[LandmarkIndex.indexCheekRight] = 0;//8
		intensities[LandmarkIndex.indexChin] = 0;//6
		intensities[LandmarkIndex.indexBrowLeft] = 30;//9
		intensities[LandmarkIndex.indexBrowRight] = 50;//10
		return intensities;
	}

	private static int[] getPresetIntensitiesFour()
	{
		int[] intensities = new int[12];
		intensities[LandmarkIndex.indexEyeLeft] = 51;//0
		intensities[LandmarkIndex.indexEyeRight] = 12;//1
		intensities[LandmarkIndex.indexNose] = 63;//2
		intensities[LandmarkIndex.indexMouthLeft] = 100;//3
		intensities[LandmarkIndex.indexMouthRight] = 16;//4
		intensities[LandmarkIndex.indexMouthTop] = 62;//5
		intensities[LandmarkIndex.indexCheekLeft] = 20;//7
		intensities[LandmarkIndex.indexCheekRight] = 0;//8
		intensities[LandmarkIndex.indexChin] = 0;//6
		intensities[LandmarkIndex.indexBrowLeft] = 30;//9
		intensities[LandmarkIndex.indexBrowRight] = 50;//10
		return intensities;
	}

	private static int[] getPresetIntensitiesFive()
	{
		int[] intensities = new int[12];
		intensities[LandmarkIndex.indexEyeLeft] = 18;//0
		intensities[LandmarkIndex.indexEyeRight] = 20;//1
		intensities[LandmarkIndex.indexNose] = 60;//2
		intensities[LandmarkIndex.indexMouthLeft] = 75;//3
		intensities[LandmarkIndex.indexMouthRight] = 49;//4
		intensities[LandmarkIndex.indexMouthTop] = 50;//5
		intensities[LandmarkIndex.indexCheekLeft] = 16;//7
		intensities[LandmarkIndex.indexCheekRight] = 0;//8
		intensities[LandmarkIndex.indexChin] = 0;//6
		intensities[LandmarkIndex.indexBrowLeft] = 50;//9
		intensities[LandmarkIndex.indexBrowRight] = 50;//10
		return intensities;
	}

	/**
	 * Decodes the resource with default density scaling and stretches it to exactly width×height,
	 * so the aspect ratio is not preserved. The source is recycled, and the caller owns the
	 * returned bitmap.
	 */
	public static Bitmap loadScaledResourceBitmap(Context context, int resId, int width, int height)
	{
		Bitmap bmSrc = BitmapFactory.decodeResource(context.getResources(),resId);
		Bitmap scaledbnSrc = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawScaledBitmap(scaledbnSrc, bmSrc);
		bmSrc.recycle();
		return scaledbnSrc;
	}
	
	/**
	 * Stretches src to fill dest, scaling each axis independently. It draws over dest's existing
	 * pixels, and dest must be mutable for the Canvas. Either argument being null makes it a
	 * no-op.
	 */
	public static void drawScaledBitmap(Bitmap dest, Bitmap src)
	{
		if(src != null && dest != null)
		{
			int dest_width = dest.getWidth();
	    	int dest_height = dest.getHeight();
			Canvas can = new Canvas(dest);
	    	// The draw filter adds anti-aliasing and bitmap filtering to every draw on this
	    	// canvas, which smooths the scaled result.
	    	PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	    	can.setDrawFilter(filter);
	    	Matrix matrix = new Matrix();
	    	matrix.postScale((float)dest_width / src.getWidth(), (float)dest_height / src.getHeight());
	        Paint paint = new Paint();
	        paint.setAntiAlias(true);
	        can.drawBitmap(src, matrix, paint);
		}
	}
	
	/**
	 * Entries 4..9 are the inputs normalizePoints reads. Running normalizePoints on these defaults
	 * yields the rect 0.19, 0.32, 0.60, 0.42, not the stored 0.2, 0.25, 0.59, 0.44.
	 */
	public static void setDefaultFaceRect(float[] pfLandmarks5)
	{
	    pfLandmarks5[0] =  0.2f;     //face rect left
	    pfLandmarks5[1] =  0.25f;  //face rect top
	    pfLandmarks5[2] = 0.59f;    //face rect width
	    pfLandmarks5[3] = 0.44f;  //face rect height
	    pfLandmarks5[4] =  0.37f;     //eye1 x
	    pfLandmarks5[5] =  0.43f;  //eye1 y
	    pfLandmarks5[6] = 0.61f;   //eye2 x
	    pfLandmarks5[7] = 0.42f; //eye2 y

	    pfLandmarks5[8] = 0.5f; //mouth x
	    pfLandmarks5[9] = 0.63F;  //mouth y
	}
	
	/**
	 * Slot positions inside the preset intensity arrays. reshapeFace reads them at call time, so
	 * changing a value changes which intensity feeds each native argument.
	 */
	public static class LandmarkIndex
	{
		public static int indexEyeLeft = 0;
		public static int indexEyeRight = 1;
		public static int indexNose = 2;
		public static int indexMouthLeft = 3;
		public static int indexMouthRight = 4;
		public static int indexMouthTop = 5;
		public static int indexChin = 6;
		public static int indexCheekLeft = 7;
		public static int indexCheekRight = 8;
		public static int indexBrowLeft = 9;
		public static int indexBrowRight = 10;
	}

	private static float[] smallPoints = new float[5 * 2];
	private static float[] facePoints = new float[43 * 2];
	private static float[][] cachedShapes = null;
	/**
	 * Each row is one template pose in the 10-float layout, selected by preFaceIndex in
	 * adjustShapeToTemplate. While this field is null, the similarity skip is bypassed.
	 */
	private static float[][] templateShapes = null;
	private static boolean initialized = false;

	/**
	 * Returns null for null or non-ARGB_8888 input, and otherwise returns src.
	 */
	public static Bitmap applyMosaic(Bitmap src)
	{
		if(null == src || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();

		// The stride is one thirtieth of the shorter side, truncated; 720x1280 gives 24. Images
		// shorter than 30 pixels on either side give 0.
		int stride = Math.min(w,h) / 30;
		PocoNativeFilter.MosaicEffect(src , stride);
		return src;
	}

	/**
	 * Stretches a drawable to the image size and composites it over the whole of src. The
	 * temporary overlay is recycled afterwards. Null or non-ARGB_8888 input returns null.
	 */
	public static Bitmap applyDarkCorner(Bitmap src, Context context)
	{
		if(null == src || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return null;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap scaledbnSrc = loadScaledResourceBitmap(context, R.drawable._filter_darkcon_v2, w, h);
		PocoNativeFilter.compositeNoMaskAlpha(src, scaledbnSrc, 0 , 0, w , h, 0 , 0, w , h, BitFlags.FLAG_MASK, 38, 255);
		scaledbnSrc.recycle();
		return src;
	}
	
}
