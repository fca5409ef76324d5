/*
 * Reshapes faces in an ARGB_8888 bitmap from landmark arrays supplied by PocoFaceInfo. Each public
 * method converts landmarks to pixel coordinates and creates one native deformation handle sized
 * to the bitmap. It passes that handle, with slider values from CrazyShapeData rescaled to native
 * ranges, to a series of PocoNativeFilter shaping calls, then to CrazyShapeBitmap with the source
 * bitmap, and finally releases it. Face-contour shaping also draws a half-resolution mask with
 * ShapeTriMask from template vertices, 122 derived landmark points and a fixed triangle list.
 * Every path returns the same srcBitmap object it received.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class CrazyShapeFilter {

	/**
	 * Plain holder of slider values read by all three public methods. Nothing here sets defaults,
	 * so unset fields are 0.0f; for the sliders skipped only at exactly 50 (mouth, head, eye
	 * distance and angle, nose wing and length, chin) a zero value still triggers an adjustment.
	 */
	public static class CrazyShapeData {

		/**
		 * 圆眼强度[0-100]
		 */
		public float circleEyeStrength;
		/**
		 * 圆眼半径[0-100]
		 */
		public float circleEyeRadius;
		/**
		 * Mapped to 25 + r * 0.15 (25..40 for 0..100) in the single and multi-face paths, but to
		 * 15 + r * 0.15 in SuperCrazyShape_Multi_eye.
		 */
		public float ovalEyeRadius;
		public float ovalEyeStrength;
		/**
		 * 微笑强度[0-100]
		 */
		public float smileStrength;

		/**
		 * 微笑角度[0-100]
		 */
		public float smileAngle;

		/**
		 * 鼻子收缩强度
		 */
		public float noseShrinkStrength;

		/**
		 * 头大小
		 */
		public float headStrength;

		/**
		 * 50 is neutral; mapped to (v / 100 - 0.5) * 2, so 0 gives -1 and 100 gives 1.
		 */
		public float eyeDistSrength;
		public float eyeAngleSrength;

		/**
		 * 下巴半径
		 */
		public float chinRadius;
		/**
		 * 下巴长度
		 */
		public float chinStrength;

		/**
		 * 颧骨半径
		 */
		public float cheekBoneRadius;
		/**
		 * 颧骨长度
		 */
		public float cheekBoneStrength;

		//鼻翼，鼻子长度
		public float noseWingStrength;
		/**
		 * 50 is neutral; mapped to (v - 50) * 2 * 0.042 / 100, so 100 gives 0.042 and 0 gives
		 * -0.042.
		 */
		public float NoseLengthStrength;

		/**
		 * 嘴巴大小
		 **/
		public float mouthStrength;
		/**
		 * Clamped to 0..100, then mapped to (50 - v) / 50, so 0 gives 1 and 100 gives -1; the sign
		 * runs opposite to mouthStrength.
		 */
		public float mouthLengthStrength;

		/**
		 * 圆脸/刮脸/瘦脸/大小；/0-100
		 **/
		public float LittleFaceRadius;
		/**
		 * Any of the three face strengths above 0 enables the masked contour stage; this one is
		 * scaled by 0.7 before use.
		 */
		public float LittleFaceStrength;
		public float ShaveFaceRadius;
		public float ShaveFaceStrength;
		public float ThinFaceRadius;
		public float ThinFaceStrength;

	}

	/**
	 * Single-face pipeline in this fixed order: eyes and smile, nose shrink, mouth, head, eye
	 * distance and angle, nose wing and length, masked face contour, chin, cheekbone. A null
	 * bitmap, a bitmap or template that is not ARGB_8888, a recycled template, null face info or
	 * missing landmark arrays all return srcBitmap before any native handle exists.
	 */
	public static Bitmap SuperCrazyShape(Bitmap srcBitmap, Bitmap templateBitmap, PocoFaceInfo fdft, CrazyShapeData data) {
		if (srcBitmap == null || srcBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return srcBitmap;
		if (fdft == null)
			return srcBitmap;

		if (templateBitmap == null || templateBitmap.isRecycled() || templateBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			return srcBitmap;
		}

		float[] points = fdft.getFaceFeaturesAll();
		float[] make_up_points = fdft.getFaceFeaturesMakeUp();

		if (points == null || make_up_points == null)
			return srcBitmap;

		int[] intPoints = new int[points.length];

		int w, h;
		w = srcBitmap.getWidth();
		h = srcBitmap.getHeight();
		// intPoints receives the converted landmarks; every landmark-based native call below reads
		// these integer coordinates.
		filter.convertRelp2Absp(w, h, intPoints, points, intPoints.length);

		// All shaping calls below go to this one handle in call order, and the bitmap is only
		// handed over at CrazyShapeBitmap, so reordering the calls changes what native code
		// receives.
		long deformationPtr = PocoNativeFilter.CrazyDeformationInit(srcBitmap.getWidth(), srcBitmap.getHeight());

		// Four extra slots hold two appended points. They land at the end of the array only when
		// make_up_points has exactly 43 pairs (86 floats); with more pairs, indices 86..89
		// overwrite makeup points instead.
		int[] make_up_points_abs = new int[make_up_points.length + 4];
		for (int j = 0; j < make_up_points.length / 2; j++) {
			// The cast truncates toward zero, e.g. 0.5 * 1081 = 540.5 becomes 540.
			make_up_points_abs[2 * j] = (int) (make_up_points[2 * j] * w);
			make_up_points_abs[2 * j + 1] = (int) (make_up_points[2 * j + 1] * h);
		}

		//add more points
		int offset = 43 * 2;
		// Landmark 1 (entries 2, 3) and landmark 31 (entries 62, 63) become makeup points 43 and
		// 44.
		make_up_points_abs[offset] = intPoints[2];
		make_up_points_abs[offset + 1] = intPoints[3];
		make_up_points_abs[offset + 2] = intPoints[62];
		make_up_points_abs[offset + 3] = intPoints[63];

		// Skipped only when all three strengths are 0 or below. Circle radius maps to 15..35, and
		// smile angle to (50 - a) * 0.4 * 180 / 50: a = 0 gives 72, a = 50 gives 0, a = 100 gives
		// -72.
		if (!(data.circleEyeStrength <= 0 && data.ovalEyeStrength <= 0 && data.smileStrength <= 0)) {
			PocoNativeFilter.crazyEyeSmileShape(deformationPtr, make_up_points_abs,
					w, h,
					15f + data.circleEyeRadius * 0.2f,
					data.circleEyeStrength * 0.35f,
					25f + data.ovalEyeRadius * 0.15f,
					data.ovalEyeStrength * 0.35f,
					(50 - data.smileAngle) * 0.4f * 180 / 50,
					data.smileStrength);
		}

		if (data.noseShrinkStrength > 0) {
			// Strength 100 passes 0.18, strength 50 passes 0.09.
			PocoNativeFilter.crazyNoseShrinkTri(deformationPtr, intPoints, w, h, data.noseShrinkStrength * 0.18f / 100);
		}
		// Skipped only when both mouth sliders are exactly 50; either value alone away from 50
		// runs the call with both ratios.
		if (!(data.mouthStrength == 50 && data.mouthLengthStrength == 50)) {
			float mouthratio1 = data.mouthStrength;
			if (mouthratio1 < 0) {
				mouthratio1 = 0;
			} else if (mouthratio1 > 100) {
				mouthratio1 = 100;
			}
			// After clamping, 100 gives 0.125, 50 gives 0 and 0 gives -0.125.
			mouthratio1 = ((mouthratio1 - 50) * 0.25f / 100);
			float mouthratio2 = data.mouthLengthStrength;
			if (mouthratio2 < 0) {
				mouthratio2 = 0;
			} else if (mouthratio2 > 100) {
				mouthratio2 = 100;
			}
			mouthratio2 = (50 - mouthratio2) / 50;
			PocoNativeFilter.crazyMouthTri(deformationPtr, intPoints, w, h, mouthratio1, mouthratio2);
		}

		if (data.headStrength != 50) {
			// Head 100 gives 0.08. Head 0 gives -0.08, which the branch below scales to -0.096, so
			// shrinking reaches further than enlarging.
			float val = (data.headStrength / 100 - 0.5f) * 0.16f;
			if (val < 0) {
				val *= 1.2f;
			}
			PocoNativeFilter.crazyHeadTri(deformationPtr, intPoints, w, h, val);
		}

		if (data.eyeDistSrength != 50 || data.eyeAngleSrength != 50) {
			float val = (data.eyeDistSrength / 100 - 0.5f) * 2;
			float val2 = (data.eyeAngleSrength / 100 - 0.5f) * 2;
			PocoNativeFilter.crazyEyeTri(deformationPtr, intPoints, w, h, val, val2);
		}

		if (data.noseWingStrength != 50 || data.NoseLengthStrength != 50) {
			// Both sliders are recentred to -100..100 and then scaled: wing 100 passes 0.05,
			// length 100 passes 0.042.
			float wing = (data.noseWingStrength - 50) * 2;
			float length = (data.NoseLengthStrength - 50) * 2;
			PocoNativeFilter.crazyNoseRoundTri(deformationPtr, intPoints, w, h, wing * 0.05f / 100, length * 0.042f / 100);
		}

		// The contour stage works at half resolution. Points are multiplied by 0.5 and the mask is
		// (w * 0.5, h * 0.5), e.g. 540x960 for a 1080x1920 image, while crazyFaceShape still
		// receives the full w and h along with the 0.5 factor.
		if (data.LittleFaceStrength > 0 || data.ThinFaceStrength > 0 || data.ShaveFaceStrength > 0) {
			float scale = 0.5f;

			float[] tmp_points = new float[make_up_points_abs.length];
			for (int i = 0; i < make_up_points_abs.length; i++) {
				tmp_points[i] = make_up_points_abs[i] * scale;
			}

			float[] in_points = new float[intPoints.length];
			for (int i = 0; i < intPoints.length; i++) {
				in_points[i] = intPoints[i] * scale;
			}

			////瘦脸半径 [40 - 100]
			float t_R = 40 + data.ThinFaceRadius * 0.6f;
			//瘦脸强度 [0 - 100]
			float t_I = data.ThinFaceStrength;
			////刮脸半径 [25 - 45]
			float s_R = 25 + data.ShaveFaceRadius * 0.2f;
			//刮脸强度 [0 - 100]
			float s_I = data.ShaveFaceStrength;
			////小脸半径 [60 - 100]
			float l_R = 60 + data.LittleFaceRadius * 0.4f;
			//小脸强度 [0 - 100]
			float l_I = data.LittleFaceStrength * 0.7f;

			// generate mask bitmap
			Bitmap maskBitmap = Bitmap.createBitmap((int) (w*scale), (int) (h*scale), Bitmap.Config.ARGB_8888);

			// Returns 244 ints (122 points) built from the half-scale landmarks; indices 106..121
			// in triVertexs refer to the derived points.
			int [] extendedLandmarks = buildExtendedPoints(in_points);

			// 32 triangles given as triples of point indices into extendedLandmarks and
			// dstVertsIndex. The first twelve fan around point 121, the midpoint of landmarks 6
			// and 26.
			int[] triVertexs = new int[]{
					//左边
					//上半部
					121, 6, 108,
					121, 108, 109,
					121, 109, 110,
					121, 110, 111,
					121, 111, 112,
					121, 112, 26,
					//下半部
					121, 6, 9,
					121, 9, 12,
					121, 12, 16,
					121, 16, 20,
					121, 20, 23,
					121, 23, 26,
					//影响瘦脸的范围
					116, 6, 108,
					116, 108, 113,
					113, 108, 109,
					113, 114, 109,
					114, 109, 110,
					114, 110, 111,
					114, 115, 111,
					115, 111, 112,
					115, 112, 117,
					117, 112, 26,
					116, 6, 118,
					118, 6, 9,
					118, 9, 12,
					118, 12, 119,
					119, 12, 16,
					119, 16, 20,
					117, 26, 120,
					120, 26, 23,
					120, 23, 20,
					120, 20, 119,//左边结束
			};

			// 点标准化索引
			int[] dstVertsIndex = getTemplatePoints(templateBitmap.getWidth(), templateBitmap.getHeight());
			// The same index names the same facial point in both vertex arrays: template vertices
			// are in template pixels, landmarks in half-scale image pixels, and the mask is drawn
			// into maskBitmap.
			PocoNativeFilter.ShapeTriMask(maskBitmap, templateBitmap,
					dstVertsIndex,
					extendedLandmarks,
					triVertexs);

			// Receives the half-scale makeup points with the mapped radii and strengths, and the
			// mask just drawn.
			PocoNativeFilter.crazyFaceShape(deformationPtr, tmp_points, w, h,
					s_R,
					s_I,
					t_R,
					t_I,
					l_R,
					l_I,
					0.5f, maskBitmap);
			// The mask is local to this stage and recycled straight after its only use.
			maskBitmap.recycle();
		}

		// 50 is neutral; chinStrength 100 passes 0.175 and 0 passes -0.175, with the radius passed
		// as a 0..1 fraction.
		if (!(data.chinStrength == 50)) {
			PocoNativeFilter.crazyChinTri(deformationPtr, intPoints, w, h, data.chinRadius / 100, (data.chinStrength - 50) * 0.35f / 100);
		}
		// Runs only for strengths above 0; 100 passes 0.1.
		if (!(data.cheekBoneStrength <= 0)) {
			PocoNativeFilter.crazyCheekboneTri(deformationPtr, intPoints, w, h, data.cheekBoneRadius / 100, data.cheekBoneStrength / 100 * 0.1f);
		}

		PocoNativeFilter.CrazyShapeBitmap(srcBitmap, deformationPtr);
		PocoNativeFilter.releaseDeformation(deformationPtr);

		return srcBitmap;
	}


	/**
	 * Loops the per-face stages over each usable face on one shared handle. Unlike
	 * SuperCrazyShape, a missing or unusable template skips only the contour stage, cheekbone runs
	 * before eye distance, and head and chin are applied once after the loop for all faces
	 * together.
	 */
	public static Bitmap SuperCrazyShape_Multi(Bitmap srcBitmap, Bitmap templateBitmap, PocoFaceInfo fdft[], CrazyShapeData data) {
		if (srcBitmap == null || srcBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return srcBitmap;
		if (fdft == null || fdft.length < 0 || data == null)
			return srcBitmap;

		int w = srcBitmap.getWidth();
		int h = srcBitmap.getHeight();
		long deformationPtr = PocoNativeFilter.CrazyDeformationInit(srcBitmap.getWidth(), srcBitmap.getHeight());
		// Room for 106 landmarks (212 ints) per entry, which assumes each landmark array has no
		// more than 212 values. Accepted faces are packed from slot 0, so with three entries and
		// the middle one null, slots 0 and 1 are filled and slot 2 stays zero.
		int[] CombinePoints = new int[fdft.length * 106 * 2];
		int index = 0;
		// index and faces both count accepted faces and always hold the same value.
		int faces = 0;
		for (int i = 0; i < fdft.length; i++) {
			if (fdft[i] == null)
				continue;

			float[] points = fdft[i].getFaceFeaturesAll();
			float[] make_up_points = fdft[i].getFaceFeaturesMakeUp();

			if (points == null || make_up_points == null)
				continue;

			int[] intPoints = new int[points.length];

			filter.convertRelp2Absp(w, h, intPoints, points, intPoints.length);

			for (int k = 0; k < intPoints.length; k++) {
				CombinePoints[index * 106 * 2 + k] = intPoints[k];
			}
			index++;
			faces++;

			int[] make_up_points_abs = new int[make_up_points.length + 4];
			for (int j = 0; j < make_up_points.length / 2; j++) {
				make_up_points_abs[2 * j] = (int) (make_up_points[2 * j] * w);
				make_up_points_abs[2 * j + 1] = (int) (make_up_points[2 * j + 1] * h);
			}

			//add more points
			int offset = 43 * 2;
			make_up_points_abs[offset] = intPoints[2];
			make_up_points_abs[offset + 1] = intPoints[3];
			make_up_points_abs[offset + 2] = intPoints[62];
			make_up_points_abs[offset + 3] = intPoints[63];

			if (!(data.circleEyeStrength <= 0 && data.ovalEyeStrength <= 0 && data.smileStrength <= 0)) {
				PocoNativeFilter.crazyEyeSmileShape(deformationPtr, make_up_points_abs,
						w, h, 15f + data.circleEyeRadius * 0.2f,
						data.circleEyeStrength * 0.35f,
						25f + data.ovalEyeRadius * 0.15f,
						data.ovalEyeStrength * 0.35f,
						(50 - data.smileAngle) * 0.4f * 180 / 50,
						data.smileStrength);
			}
			if (data.noseShrinkStrength > 0) {
				PocoNativeFilter.crazyNoseShrinkTri(deformationPtr, intPoints, w, h, data.noseShrinkStrength * 0.18f / 100);
			}
			if (!(data.mouthStrength == 50 && data.mouthLengthStrength == 50)) {
				float mouthratio1 = data.mouthStrength;
				if (mouthratio1 < 0) {
					mouthratio1 = 0;
				} else if (mouthratio1 > 100) {
					mouthratio1 = 100;
				}
				mouthratio1 = ((mouthratio1 - 50) * 0.25f / 100);
				float mouthratio2 = data.mouthLengthStrength;
				if (mouthratio2 < 0) {
					mouthratio2 = 0;
				} else if (mouthratio2 > 100) {
					mouthratio2 = 100;
				}
				mouthratio2 = (50 - mouthratio2) / 50;
				PocoNativeFilter.crazyMouthTri(deformationPtr, intPoints, w, h, mouthratio1, mouthratio2);
			}

			if (!(data.cheekBoneStrength <= 0)) {
				PocoNativeFilter.crazyCheekboneTri(deformationPtr, intPoints, w, h, data.cheekBoneRadius / 100, data.cheekBoneStrength / 100 * 0.1f);
			}

			if (data.eyeDistSrength != 50 || data.eyeAngleSrength != 50) {
				float val = (data.eyeDistSrength / 100 - 0.5f) * 2;
				float val2 = (data.eyeAngleSrength / 100 - 0.5f) * 2;
				PocoNativeFilter.crazyEyeTri(deformationPtr, intPoints, w, h, val, val2);
			}

			if (data.noseWingStrength != 50 || data.NoseLengthStrength != 50) {
				float wing = (data.noseWingStrength - 50) * 2;
				float length = (data.NoseLengthStrength - 50) * 2;
				PocoNativeFilter.crazyNoseRoundTri(deformationPtr, intPoints, w, h, wing * 0.05f / 100, length * 0.042f / 100);
			}

			if (!(templateBitmap == null || templateBitmap.isRecycled() || templateBitmap.getConfig() != Bitmap.Config.ARGB_8888)
					&& !(data.LittleFaceStrength <= 0
					&& data.ThinFaceStrength <= 0
					&& data.ShaveFaceStrength <= 0)) {
				float scale = 0.5f;

				float[] tmp_points = new float[make_up_points_abs.length];
				for (int m = 0; m < make_up_points_abs.length; m++) {
					tmp_points[m] = make_up_points_abs[m] * scale;
				}

				float[] in_points = new float[intPoints.length];
				for (int m = 0; m < intPoints.length; m++) {
					in_points[m] = intPoints[m] * scale;
				}

				// 瘦脸半径 [40 - 100]
				float t_R = 40 + data.ThinFaceRadius * 0.6f;
				// 瘦脸强度 [0 - 100]
				float t_I = data.ThinFaceStrength;
				// 刮脸半径 [25 - 45]
				float s_R = 25 + data.ShaveFaceRadius * 0.2f;
				// 刮脸强度 [0 - 100]
				float s_I = data.ShaveFaceStrength;
				// 小脸半径 [60 - 100]
				float l_R = 60 + data.LittleFaceRadius * 0.4f;
				// 小脸强度 [0 - 100]
				float l_I = data.LittleFaceStrength * 0.7f;

				// generate mask bitmap
				Bitmap maskBitmap = Bitmap.createBitmap((int) (w*scale), (int) (h*scale), Bitmap.Config.ARGB_8888);

				int [] extendedLandmarks = buildExtendedPoints(in_points);

				int[] triVertexs = new int[]{
						//左边
						//上半部
						121, 6, 108,
						121, 108, 109,
						121, 109, 110,
						121, 110, 111,
						121, 111, 112,
						121, 112, 26,
						//下半部
						121, 6, 9,
						121, 9, 12,
						121, 12, 16,
						121, 16, 20,
						121, 20, 23,
						121, 23, 26,
						//影响瘦脸的范围
						116, 6, 108,
						116, 108, 113,
						113, 108, 109,
						113, 114, 109,
						114, 109, 110,
						114, 110, 111,
						114, 115, 111,
						115, 111, 112,
						115, 112, 117,
						117, 112, 26,
						116, 6, 118,
						118, 6, 9,
						118, 9, 12,
						118, 12, 119,
						119, 12, 16,
						119, 16, 20,
						117, 26, 120,
						120, 26, 23,
						120, 23, 20,
						120, 20, 119,//左边结束
				};

				// 点标准化索引
				int[] dstVertsIndex = getTemplatePoints(templateBitmap.getWidth(), templateBitmap.getHeight());
				// Guards the native calls against an unusable mask; the mask is recycled inside
				// this branch once used.
				if (maskBitmap != null && !maskBitmap.isRecycled()) {
					PocoNativeFilter.ShapeTriMask(maskBitmap, templateBitmap,
						dstVertsIndex,
						extendedLandmarks,
						triVertexs);

					PocoNativeFilter.crazyFaceShape(deformationPtr, tmp_points, w, h,
						s_R,
						s_I,
						t_R,
						t_I,
						l_R,
						l_I,
						0.5f, maskBitmap);
					maskBitmap.recycle();
				}
			}
		}

		// CombinePoints.length is fdft.length * 212, so this call runs for any non-empty array,
		// even with chin and head both at 50 or with zero accepted faces.
		if ((CombinePoints.length != 0) || !(data.chinStrength == 50) || !(data.headStrength == 50)) {
			float chin_R = data.chinRadius / 100;
			float chin_val = (data.chinStrength - 50) * 0.35f / 100;
			// Same head mapping as the single-face path: 100 gives 0.08 and 0 gives -0.096.
			float head_val = (data.headStrength / 100 - 0.5f) * 0.16f;
			if (head_val < 0) {
				head_val *= 1.2f;
			}
			PocoNativeFilter.crazyHeadAndChinTri(deformationPtr, CombinePoints, faces, w, h, head_val, chin_R, chin_val);
		}

		PocoNativeFilter.CrazyShapeBitmap(srcBitmap, deformationPtr);
		PocoNativeFilter.releaseDeformation(deformationPtr);

		return srcBitmap;
	}

	/**
	 * Scales 122 normalized (x, y) pairs to a w x h template by truncation, e.g. x = 0.5 with w =
	 * 400 gives 200. Their order matches the 122 points of buildExtendedPoints.
	 */
	private static int[] getTemplatePoints(int w, int h) {
		float[] dstVerts = new float[] {
				0.2130682f, 0.4813008f,
				0.2149621f, 0.5065041f,
				0.219697f, 0.5308943f,
				0.2253788f, 0.5569106f,
				0.2310606f, 0.5829268f,
				0.2405303f, 0.6138211f,
				0.25f, 0.6430894f,
				0.2613636f, 0.6731707f,
				0.2727273f, 0.702439f,
				0.2888258f, 0.7317073f,
				0.3106061f, 0.7601626f,
				0.3323864f, 0.7853659f,
				0.3589015f, 0.8073171f,
				0.3873106f, 0.8284553f,
				0.4232955f, 0.8479675f,
				0.4621212f, 0.8593496f,
				0.5f, 0.8609756f,
				0.5378788f, 0.8609756f,
				0.5757576f, 0.8487805f,
				0.6126894f, 0.8276423f,
				0.6401515f, 0.8081301f,
				0.6657197f, 0.7853659f,
				0.6893939f, 0.7601626f,
				0.7102273f, 0.7333333f,
				0.7263258f, 0.704065f,
				0.7395833f, 0.6747967f,
				0.75f, 0.6447154f,
				0.7604167f, 0.6130081f,
				0.7698864f, 0.5829268f,
				0.7755682f, 0.5569106f,
				0.7793561f, 0.5317073f,
				0.7850379f, 0.5065041f,
				0.7878788f, 0.4804878f,
				0.2547348f, 0.4333333f,
				0.2926136f, 0.4081301f,
				0.3494318f, 0.4065041f,
				0.4015152f, 0.4105691f,
				0.4441288f, 0.4252033f,
				0.5568182f, 0.4252033f,
				0.5984848f, 0.4113821f,
				0.6515152f, 0.404878f,
				0.7064394f, 0.4081301f,
				0.7462121f, 0.4333333f,
				0.500947f, 0.4723577f,
				0.5f, 0.5276423f,
				0.500947f, 0.5821138f,
				0.5f, 0.6227642f,
				0.4498106f, 0.6487805f,
				0.4725379f, 0.6430894f,
				0.499053f, 0.6552846f,
				0.5255682f, 0.6414634f,
				0.5501894f, 0.6479675f,
				0.3011364f, 0.4902439f,
				0.342803f, 0.4691057f,
				0.3948864f, 0.4699187f,
				0.4308712f, 0.501626f,
				0.3929924f, 0.5081301f,
				0.3418561f, 0.5081301f,
				0.5681818f, 0.501626f,
				0.6070076f, 0.4691057f,
				0.6590909f, 0.4691057f,
				0.6988636f, 0.4902439f,
				0.6581439f, 0.5089431f,
				0.6070076f, 0.5081301f,
				0.2897727f, 0.4284553f,
				0.34375f, 0.4300813f,
				0.3996212f, 0.4349593f,
				0.4479167f, 0.4422764f,
				0.5530303f, 0.4422764f,
				0.6003788f, 0.4349593f,
				0.65625f, 0.4292683f,
				0.7102273f, 0.4284553f,
				0.3674242f, 0.4650407f,
				0.3674242f, 0.5130081f,
				0.3664773f, 0.4878049f,
				0.6325758f, 0.4650407f,
				0.6325758f, 0.5113821f,
				0.6325758f, 0.4886179f,
				0.4602273f, 0.4813008f,
				0.5369318f, 0.4821138f,
				0.4545455f, 0.598374f,
				0.5464015f, 0.598374f,
				0.4327652f, 0.6382114f,
				0.5681818f, 0.6373984f,
				0.3892045f, 0.7178862f,
				0.4308712f, 0.7089431f,
				0.46875f, 0.701626f,
				0.5f, 0.7105691f,
				0.532197f, 0.701626f,
				0.5681818f, 0.7089431f,
				0.6098485f, 0.7186992f,
				0.5691288f, 0.7439024f,
				0.5416667f, 0.7593496f,
				0.5f, 0.7634146f,
				0.4602273f, 0.7585366f,
				0.4318182f, 0.7447154f,
				0.4043561f, 0.7195122f,
				0.4583333f, 0.7219512f,
				0.5f, 0.7252033f,
				0.5416667f, 0.7219512f,
				0.5956439f, 0.7203252f,
				0.5293561f, 0.7284553f,
				0.5f, 0.7292683f,
				0.469697f, 0.7276423f,
				0.3721591f, 0.4886179f,
				0.6268939f, 0.4886179f,
				0.3030303f, 0.6536585f,
				0.6988636f, 0.6544715f,
				0.2992424f, 0.3495935f,
				0.3712121f, 0.3430894f,
				0.5f, 0.3430894f,
				0.6297348f, 0.3447154f,
				0.6979167f, 0.3504065f,
				0.f, 0.001626f,
				0.5f, 0.000813f,
				0.9952652f, 0.000813f,
				0.0018939f, 0.5821138f,
				0.9943182f, 0.6138211f,
				0.f, 0.996748f,
				0.5f, 0.997561f,
				0.9952652f, 0.996748f,
				0.5f, 0.643902f
		};

		int indexes[] = new int[dstVerts.length];
		for(int i =0 ;i<indexes.length/2;i++) {
			indexes[2 * i] = (int)(dstVerts[2 * i] * w);
			indexes[2 * i + 1] = (int)(dstVerts[2 * i + 1] * h);
		}
		return indexes;
	}

	/**
	 * Linear interpolation: ratio 0 returns p1 and 1 returns p2, while 1.5 goes past p2 by half
	 * the p1-to-p2 distance.
	 */
	private static PointF interpolatePoint(PointF p1, PointF p2, float ratio) {
		PointF p = new PointF();
		p.x = p1.x + (p2.x - p1.x) * ratio;
		p.y = p1.y + (p2.y - p1.y) * ratio;
		return p;
	}

	/**
	 * Returns 121 points (242 ints). Landmarks 0..105 are copied and points 106..120 are derived
	 * from them, so the array must hold at least 106 entries.
	 */
	private static int[] buildExtendedLandmarks(PointF[] landmarks) {
		float[] rPoints = new float[242];

		// copy the 106 landmarks
		for (int i = 0; i < 106; i++) {
			rPoints[2 * i] = landmarks[i].x;
			rPoints[2 * i + 1] = landmarks[i].y;
		}

		// mirror landmarks 72 and 75 across the line through landmarks 35 and 40
		float x35 = landmarks[35].x;
		float y35 = landmarks[35].y;
		float x40 = landmarks[40].x;
		float y40 = landmarks[40].y;
		float x72 = landmarks[72].x;
		float y72 = landmarks[72].y;

		float xx35 = x35 * x35;
		float xx40 = x40 * x40;
		float y3540 = y35 - y40;
		float x72y3540 = x72 * y3540;
		float x35_2 = x35 * 2;
		float x40_2y3540 = x40 * 2 * y3540;
		float x3540 = x35 - x40;
		float lineLenSq = x3540 * x3540 + y3540 * y3540;
		// Closed-form reflection of landmark 72 across the line through landmarks 35 and 40. If
		// those two coincide, lineLenSq is 0 and the result is NaN or infinite, which later int
		// casts turn into 0 or an extreme int.
		float x72m = (xx35 * x72 + xx40 * x72 - x72y3540 * y3540 - (x72 * x40 + (y40 - y72) * y3540) * x35_2 + (y35 - y72) * x40_2y3540)
				/ lineLenSq;

		float x3540_2 = x3540 * 2;
		float negX40y35 = -x40 * y35;
		float x35y40 = x35 * y40;
		float crossTerm = (x3540 + y35 - y40) * (x3540 - y35 + y40);
		float y72m = ((x72y3540 + negX40y35 + x35y40) * x3540_2 - y72 * crossTerm) / lineLenSq;

		float x75 = landmarks[75].x;
		float y75 = landmarks[75].y;
		float x75y3540 = x75 * y3540;
		float x75m = (xx35 * x75 + xx40 * x75 - x75y3540 * y3540 - x35_2 * (x40 * x75 + y3540 * (y40 - y75)) + x40_2y3540 * (y35 - y75))
				/ lineLenSq;
		float y75m = (x3540_2 * (negX40y35 + x75y3540 + x35y40) - crossTerm * y75) / lineLenSq;

		// Midpoint of the two mirrored points; it anchors points 108..112 and the reflection of
		// landmark 45.
		float xMid = (x72m + x75m) / 2;
		float yMid = (y72m + y75m) / 2;

		// Point 106 is the midpoint of landmarks 4 and 84, and point 107 the midpoint of landmarks
		// 29 and 90.
		rPoints[212] = (landmarks[4].x + landmarks[84].x) / 2;
		rPoints[213] = (landmarks[4].y + landmarks[84].y) / 2;
		rPoints[214] = (landmarks[29].x + landmarks[90].x) / 2;
		rPoints[215] = (landmarks[29].y + landmarks[90].y) / 2;

		// points along the lines from the midpoint to the mirrored points
		float step72X = (x72m - xMid) / 3;
		rPoints[216] = step72X * 4 + xMid;
		float step72Y = (y72m - yMid) / 3;
		rPoints[217] = step72Y * 4 + yMid;
		rPoints[218] = step72X * 2 + xMid;
		rPoints[219] = step72Y * 2 + yMid;
		rPoints[220] = xMid;
		rPoints[221] = yMid;
		float step75X = (x75m - xMid) / 3;
		rPoints[222] = step75X * 2 + xMid;
		float step75Y = (y75m - yMid) / 3;
		rPoints[223] = step75Y * 2 + yMid;
		rPoints[224] = step75X * 4 + xMid;
		rPoints[225] = yMid + step75Y * 4;

		float mid293X = (landmarks[29].x + landmarks[3].x) / 2;
		float mid293Y = (landmarks[29].y + landmarks[3].y) / 2;
		// ext29 pushes landmark 29 away from its midpoint with landmark 3, and ext3 does the same
		// for 3. Then offset3 equals L3 - L29 and offset29 equals L29 - L3: with x29 = 100 and x3
		// = 20, mid is 60, ext29 is 140, ext3 is -20 and offset3 is -80.
		float ext29X = landmarks[29].x + landmarks[29].x - mid293X;
		float ext29Y = landmarks[29].y + landmarks[29].y - mid293Y;
		float ext3X = landmarks[3].x + landmarks[3].x - mid293X;
		float ext3Y = landmarks[3].y + landmarks[3].y - mid293Y;
		// Landmark 45 reflected through the mirrored midpoint; the next pair reflects landmark 93
		// through landmark 16.
		float mirror45X = xMid * 2 - landmarks[45].x;
		float mirror45Y = yMid * 2 - landmarks[45].y;
		float mirror93X = landmarks[16].x * 2 - landmarks[93].x;
		float mirror93Y = landmarks[16].y * 2 - landmarks[93].y;

		float offset3X = ext3X - mid293X;
		// Points 113..118: mirror45 shifted by offset3, mirror45, mirror45 shifted by offset29,
		// ext3, ext29, and mirror93 shifted by offset3.
		rPoints[226] = mirror45X + offset3X;
		float offset3Y = ext3Y - mid293Y;
		rPoints[227] = mirror45Y + offset3Y;
		rPoints[228] = mirror45X;
		rPoints[229] = mirror45Y;
		float offset29X = ext29X - mid293X;
		rPoints[230] = mirror45X + offset29X;
		float offset29Y = ext29Y - mid293Y;
		rPoints[231] = mirror45Y + offset29Y;
		rPoints[232] = ext3X;
		rPoints[233] = ext3Y;
		rPoints[234] = ext29X;
		rPoints[235] = ext29Y;
		rPoints[236] = offset3X + mirror93X;
		rPoints[237] = offset3Y + mirror93Y;

		// landmark 16 pushed away from the middle of landmarks 74 and 77
		PointF middle = new PointF((landmarks[74].x + landmarks[77].x) / 2, (landmarks[74].y + landmarks[77].y) / 2);
		// Point 119 is middle + 1.5 * (L16 - middle), placing it half as far again past landmark
		// 16.
		PointF chinTip = interpolatePoint(middle, landmarks[16], 1.5f);

		rPoints[238] = chinTip.x;
		rPoints[239] = chinTip.y;
		// Point 120 is mirror93 shifted by offset29, the counterpart of point 118.
		rPoints[240] = mirror93X + offset29X;
		rPoints[241] = mirror93Y + offset29Y;

		// convert to int
		int[] intPoints = new int[rPoints.length];
		for (int i = 0; i < rPoints.length; i++) {
			// Truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
			intPoints[i] = (int) rPoints[i];
		}
		return intPoints;
	}

	/**
	 * Wraps flat pairs into PointF, builds the 121 points above, and appends point 121, giving the
	 * 244 ints that triVertexs and getTemplatePoints expect.
	 */
	private static int[] buildExtendedPoints(float[] yt_points) {
		int num = yt_points.length / 2;
		PointF[] pointList = new PointF[num];
		for (int i = 0; i < pointList.length; i++) {
			pointList[i] = new PointF(yt_points[i * 2], yt_points[i * 2 + 1]);
		}
		int[] output = new int[244];
		int[] extLandmarks = buildExtendedLandmarks(pointList);
		for (int i = 0; i < extLandmarks.length; i++) {
			output[i] = extLandmarks[i];
		}
		// midpoint of landmarks 6 and 26
		float midX = (float)(output[12] + output[52]) * 0.5f;
		float midY = (float)(output[13] + output[53]) * 0.5f;

		output[242] = (int)midX;
		output[243] = (int)midY;

		return output;
	}

	/**
	 * 大眼
	 */
	public static Bitmap SuperCrazyShape_Multi_eye(Bitmap srcBitmap, PocoFaceInfo fdft[], CrazyShapeData data) {
		// Only the eye and smile stage runs here. The early return below comes before the handle
		// is created, so when the loop is reached the repeated strength check inside it always
		// passes.
		if (srcBitmap == null || srcBitmap.getConfig() != Bitmap.Config.ARGB_8888)
			return srcBitmap;
		if (fdft == null || fdft.length < 0 || data == null)
			return srcBitmap;

		if (data.circleEyeStrength <= 0 && data.ovalEyeStrength <= 0 && data.smileStrength <= 0)
			return srcBitmap;

		int w = srcBitmap.getWidth();
		int h = srcBitmap.getHeight();
		long deformationPtr = PocoNativeFilter.CrazyDeformationInit(srcBitmap.getWidth(), srcBitmap.getHeight());
		int[] CombinePoints = new int[fdft.length * 106 * 2];
		int index = 0;
		for (int i = 0; i < fdft.length; i++) {
			if (fdft[i] == null)
				continue;

			float[] points = fdft[i].getFaceFeaturesAll();
			float[] make_up_points = fdft[i].getFaceFeaturesMakeUp();

			if (points == null || make_up_points == null)
				continue;

			int[] intPoints = new int[points.length];

			filter.convertRelp2Absp(w, h, intPoints, points, intPoints.length);

			for (int k = 0; k < intPoints.length; k++) {
				CombinePoints[index * 106 * 2 + k] = intPoints[k];
			}
			index++;

			int[] make_up_points_abs = new int[make_up_points.length + 4];
			for (int j = 0; j < make_up_points.length / 2; j++) {
				make_up_points_abs[2 * j] = (int) (make_up_points[2 * j] * w);
				make_up_points_abs[2 * j + 1] = (int) (make_up_points[2 * j + 1] * h);
			}

			//add more points
			int offset = 43 * 2;
			make_up_points_abs[offset] = intPoints[2];
			make_up_points_abs[offset + 1] = intPoints[3];
			make_up_points_abs[offset + 2] = intPoints[62];
			make_up_points_abs[offset + 3] = intPoints[63];

			if (!(data.circleEyeStrength <= 0 && data.ovalEyeStrength <= 0 && data.smileStrength <= 0)) {
				// Oval radius here starts at 15, mapping 0..100 to 15..30 instead of the 25..40
				// used by the other two methods.
				PocoNativeFilter.crazyEyeSmileShape(deformationPtr, make_up_points_abs,
						w, h,
						15f + data.circleEyeRadius * 0.2f,
						data.circleEyeStrength * 0.35f,
						15f + data.ovalEyeRadius * 0.15f,
						data.ovalEyeStrength * 0.35f,
						(50 - data.smileAngle) * 0.4f * 180 / 50,
						data.smileStrength);
			}
		}

		PocoNativeFilter.CrazyShapeBitmap(srcBitmap, deformationPtr);
		PocoNativeFilter.releaseDeformation(deformationPtr);

		return srcBitmap;
	}
}
