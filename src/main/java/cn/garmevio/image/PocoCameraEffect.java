/*
 * Static beauty effects that change ARGB_8888 bitmaps in place and return the same bitmap. Each
 * effect turns normalised face coordinates from PocoFaceInfo into pixel values and passes them to
 * PocoNativeFilter. The guards return the input untouched for a null or non-ARGB_8888 image or
 * alpha 0. The face-based methods also return it untouched for a missing face or absent face data.
 * Two data sources are used: faceRect entries 4 to 9, and the 43 make-up points (86 floats), from
 * which fixed indices pick the eye, nose and cheek points.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;

import my.zaldeZo.R;

import java.util.Arrays;

public class PocoCameraEffect {

	/**
	 * faceRect[4] and [6] are scaled by image width and [5] and [7] by height, and the cast
	 * truncates. For example, 0.25 on an 800-pixel-wide image gives 200.
	 */
	public static Bitmap brightEye(Bitmap img, PocoFaceInfo face,int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}

		float faceRect[] = face.getFaceRect();
		if (faceRect == null) {
			return img;
		}
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		int faceRectLeft = (int) (faceRect[4] * imgWidth);
		int faceRectTop = (int) (faceRect[5] * imgHeight);
		int faceRectWidth = (int) (faceRect[6] * imgWidth);
		int faceRectHeight = (int) (faceRect[7] * imgHeight);
		PocoNativeFilter.brightEye(img, faceRectLeft, faceRectTop,
				faceRectWidth, faceRectHeight, alpha);
		return img;
	}

	/**
	 * Converts the face rectangle exactly as brightEye does before the native call.
	 */
	public static Bitmap remove_circle(Bitmap img, PocoFaceInfo face,int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}

		float faceRect[] = face.getFaceRect();
		if (faceRect == null) {
			return img;
		}
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		int faceRectLeft = (int) (faceRect[4] * imgWidth);
		int faceRectTop = (int) (faceRect[5] * imgHeight);
		int faceRectWidth = (int) (faceRect[6] * imgWidth);
		int faceRectHeight = (int) (faceRect[7] * imgHeight);
		PocoNativeFilter.remove_circle(img, faceRectLeft, faceRectTop,
				faceRectWidth, faceRectHeight, alpha);
		return img;
	}

	/**
	 * Returns two (x, y) pairs, make-up values 84/85 followed by 82/83, so the input needs at
	 * least 86 entries.
	 */
	public static float[] getRealtimeBigEyePoint(float[] faceFeatures_105) {
		float[] pointData = {
				faceFeatures_105[84], faceFeatures_105[85],
				faceFeatures_105[82], faceFeatures_105[83]
		};
		return pointData;
	}

	public static Bitmap RealtimeBigEye(Bitmap img, PocoFaceInfo face, int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}
		float faceFeaturesMakeUp[] = face.getFaceFeaturesMakeUp();
		if (faceFeaturesMakeUp == null) {
			return img;
		}
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		float [] points = getRealtimeBigEyePoint(faceFeaturesMakeUp);
		int [] abspoints = new int[points.length];
		filter.convertRelp2Absp(imgWidth, imgHeight,abspoints,points,abspoints.length);
		// When both x values come out as 0, the face is treated as having no eye to enlarge.
		if(abspoints[0] == 0 && abspoints[2] == 0){
			//没有需要大眼的眼睛
			return img;
		}
		PocoNativeFilter.RealtimeBigEye(img, abspoints, abspoints.length, alpha);
		return img;
	}

	/**
	 * Builds 18 values (9 points) in a fixed order that the native small-face call receives as one
	 * array: the two eye pairs first, then four nose-area pairs, then three cheek pairs.
	 */
	public static float[] getRealtimeSmallFacePoint(float[] faceFeatures_105) {
		float []pointData = {
				faceFeatures_105[84], faceFeatures_105[85], faceFeatures_105[82], faceFeatures_105[83],  //眼睛
				faceFeatures_105[38], faceFeatures_105[39], faceFeatures_105[42], faceFeatures_105[43],
				faceFeatures_105[52], faceFeatures_105[53], faceFeatures_105[64], faceFeatures_105[65], //鼻翼
				faceFeatures_105[4], faceFeatures_105[5], faceFeatures_105[0], faceFeatures_105[1],
				faceFeatures_105[2], faceFeatures_105[3],  //脸颊
		};
		return pointData;
	}

	public static Bitmap RealtimeSmallFace(Bitmap img, PocoFaceInfo face, int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}
		float faceFeaturesMakeUp[] = face.getFaceFeaturesMakeUp();
		if (faceFeaturesMakeUp == null) {
			return img;
		}
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		float [] points = getRealtimeSmallFacePoint(faceFeaturesMakeUp);
		int [] abspoints = new int[points.length];
		filter.convertRelp2Absp(imgWidth, imgHeight,abspoints,points,abspoints.length);
		if(abspoints[0] == 0 && abspoints[2] == 0){
			//没有需要小脸的人脸
			return img;
		}
		// Times the native call and prints the elapsed milliseconds to standard output.
		double ltime = System.currentTimeMillis();
		PocoNativeFilter.RealtimeSmallFace(img, abspoints, abspoints.length, alpha);
		System.out.println("SmallFace time:"+(System.currentTimeMillis()-ltime));
		return img;
	}


	/**
	 * Unlike the other effects, a missing face does not stop processing. With null or empty faces,
	 * zero-filled arrays are passed and the native call still runs. Only faces[0] is used: 10
	 * rectangle values and 86 make-up values, both converted to pixels.
	 */
	public static Bitmap realtimeBeautyMicroAdjust(Bitmap img, PocoFaceInfo[] faces, int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()	|| 0 == alpha) {
			return img;
		}
		int rectPoints[] = new int[10];
		int featurePoints[] = new int [86];
		if(faces == null){
			Arrays.fill(rectPoints, 0);
			Arrays.fill(featurePoints, 0);
		}else if(faces.length > 0){
			//计算绝对坐标值
			float []fFaceRect = faces[0].getFaceRect();
			float fPoints[] = faces[0].getFaceFeaturesMakeUp();
			filter.convertRelp2Absp(img.getWidth(), img.getHeight(), rectPoints, fFaceRect, 10);
			filter.convertRelp2Absp(img.getWidth(), img.getHeight(), featurePoints, fPoints, 86);
		}else {
			Arrays.fill(rectPoints, 0);
			Arrays.fill(featurePoints, 0);
		}

		// PocoBeautyFilter.beautyAutoIsOn is read at call time, so it must be set before this
		// runs.
		PocoNativeFilter.realtimeBeautyDefaultNoCache(img, rectPoints, featurePoints, PocoBeautyFilter.beautyAutoIsOn, alpha);
		return img;
	}
	/**
	 * Needs all 10 faceRect values. Pairs (6,7), (4,5) and (8,9) become three pixel points, in
	 * that order.
	 */
	public static Bitmap ShinkNose(Bitmap img,PocoFaceInfo face,int alpha) {
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}

		float[] faceRect = face.getFaceRect();
		if (faceRect == null || faceRect.length != 10)
			return img;
		int w = img.getWidth();
		int h = img.getHeight();
		float[] fPt = new float[6];
		fPt[0] = faceRect[6] * w;
		fPt[1] = faceRect[7] * h;
		fPt[2] = faceRect[4] * w;
		fPt[3] = faceRect[5] * h;
		fPt[4] = faceRect[8] * w;
		fPt[5] = faceRect[9] * h;


		//调用缩鼻的算法
		PocoNativeFilter.shrinkNose(img, fPt, alpha * 0.01f);
		return img;
	}

	/**
	 * Finds the lip points from PocoMakeUpV2.GetLipPos in pixels and takes their bounding box,
	 * padded and clamped to the image. The points are then made relative to the box so the teeth
	 * template is applied only inside it.
	 */
	public static Bitmap TeethWhiten(Bitmap img, Context context, PocoFaceInfo face, int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig()
				|| null == face || 0 == alpha) {
			return img;
		}
		float faceFeaturesMakeUp[] = face.getFaceFeaturesMakeUp();
		if (faceFeaturesMakeUp == null) {
			return img;
		}
		int iImgWidth = img.getWidth();
		int iImgHeight = img.getHeight();
		float fLipPos[] = PocoMakeUpV2.GetLipPos(faceFeaturesMakeUp);
		int iLipPos[] = new int[fLipPos.length];
		int left = iImgWidth;
		int right = 0;
		int top = iImgHeight;
		int bottom = 0;

		// left and top start at the image size and right and bottom at 0, so the first point
		// always sets all four bounds.
		for (int i = 0; i < fLipPos.length/2; i++) {
			iLipPos[2 * i] = (int)(fLipPos[2 * i] * iImgWidth);
			iLipPos[2 * i + 1] = (int)(fLipPos[2 * i + 1] * iImgHeight);
			left = Math.min(left, iLipPos[2 * i]);
			right = Math.max(right, iLipPos[2 * i]);
			top = Math.min(top, iLipPos[2 * i + 1]);
			bottom = Math.max(bottom, iLipPos[2 * i + 1]);
		}


		//因为牙齿区域比口红区域要大一点儿
		//这样对脸上占比不同的时候，会有不同的效果
		//继续算，得到口红模板的位置关系
		{
			// Example: lip x from 100 to 160 pads to 97..163, giving a width of 67. A left bound
			// of 1 would clamp to 0 rather than -2.
			int iPad = 3;
			left = Math.max(0, left-iPad);
			right = Math.min(iImgWidth-1, right+iPad);
			top = Math.max(0, top - iPad);
			bottom = Math.min(iImgHeight-1, bottom+iPad);
		}

		// The shift comes after padding, so coordinates are relative to the padded corner; x 100
		// with left 97 becomes 3.
		for (int i = 0; i < fLipPos.length/2; i++) {
			iLipPos[2 * i] -= left;
			iLipPos[2 * i + 1] -= top;
		}
		int iLipTempleWidth = (right-left+1);
		int iLipTempleHeight = (bottom-top+1);
		// The template is decoded on every call and recycled afterwards; if decoding fails,
		// nothing is whitened.
		Bitmap bmpTeethTemple = filter.decodeBmpARGB(context, R.drawable.teethwhite);
		if (bmpTeethTemple != null) {
			PocoNativeFilter.whiteTeeth(img, bmpTeethTemple, left, top, iLipTempleWidth, iLipTempleHeight, iLipPos, alpha);
			bmpTeethTemple.recycle();
		}

		return img;
	}

	/**
	 * Same steps as TeethWhiten, but the template is decoded once, shared by every face and
	 * recycled after the loop. Faces without make-up points are skipped.
	 */
	public static Bitmap TeethWhiten_MultiFace(Bitmap img, Context context, PocoFaceInfo[] faces, int alpha){
		if (img == null || Bitmap.Config.ARGB_8888 != img.getConfig() || faces == null || faces.length < 1 || 0 == alpha) {
			return img;
		}
		Bitmap bmpTeethTemple = filter.decodeBmpARGB(context,R.drawable.teethwhite);

		for(int ii=0; ii<faces.length; ++ii){
			float faceFeaturesMakeUp[] = faces[ii].getFaceFeaturesMakeUp();
			if (faceFeaturesMakeUp == null) {
				continue;
			}

			int iImgWidth = img.getWidth();
			int iImgHeight = img.getHeight();
			float fLipPos[] = PocoMakeUpV2.GetLipPos(faceFeaturesMakeUp);
			int iLipPos[] = new int[fLipPos.length];
			int left = iImgWidth;
			int right = 0;
			int top = iImgHeight;
			int bottom = 0;

			for (int i = 0; i < fLipPos.length/2; i++) {
				iLipPos[2 * i] = (int)(fLipPos[2 * i] * iImgWidth);
				iLipPos[2 * i + 1] = (int)(fLipPos[2 * i + 1] * iImgHeight);
				left = Math.min(left, iLipPos[2 * i]);
				right = Math.max(right, iLipPos[2 * i]);
				top = Math.min(top, iLipPos[2 * i + 1]);
				bottom = Math.max(bottom, iLipPos[2 * i + 1]);
			}


			//因为牙齿区域比口红区域要大一点儿
			//这样对脸上占比不同的时候，会有不同的效果
			//继续算，得到口红模板的位置关系
			{
				int iPad = 3;
				left = Math.max(0, left-iPad);
				right = Math.min(iImgWidth-1, right+iPad);
				top = Math.max(0, top - iPad);
				bottom = Math.min(iImgHeight-1, bottom+iPad);
			}

			for (int i = 0; i < fLipPos.length/2; i++) {
				iLipPos[2 * i] -= left;
				iLipPos[2 * i + 1] -= top;
			}
			int iLipTempleWidth = (right-left+1);
			int iLipTempleHeight = (bottom-top+1);
			// A null template skips whitening while the loop still runs for each face.
			if (bmpTeethTemple != null && !bmpTeethTemple.isRecycled()) {
				PocoNativeFilter.whiteTeeth(img, bmpTeethTemple, left, top, iLipTempleWidth, iLipTempleHeight, iLipPos, alpha);
			}
		}

		if (bmpTeethTemple != null && !bmpTeethTemple.isRecycled()) {
			bmpTeethTemple.recycle();
		}
		return img;
	}
}
