/*
 * Applies makeup stickers and effects to a face bitmap in place, driven by a landmark array of
 * relative (x,y) pairs that the select helpers read at fixed positions and callers scale by image
 * width and height. Most FilterBase subclasses convert chosen landmarks to pixels, warp a sticker
 * onto them with mirrorWarpBitmap or rotateWarpBitmap, then paste it with compositeRotated, which
 * aligns template point 3 with landmark point 3. The warp helpers rewrite the template array they
 * are given and report a rotation through a one-element degree array that compositeRotated then
 * consumes, so callers clone the template and pass the same array along. The eye-contact,
 * nose-shadow and lipstick paths draw through a Matrix or hand off to native routines instead, and
 * the static apply methods chain these steps into whole looks.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.util.Arrays;

import my.zaldeZo.R;

/**
 * 人脸图像合成处理
 * 
 */

public class FaceCompositor
{
	// 对嘴唇关键点进行组合并返回
	public static float[] selectLipPoints(float[] ps) {
		// Copies 16 (x,y) pairs from fixed landmark positions 46–59, 62–67 and 70–81, skipping
		// 60–61 and 68–69, into a 32-value array. The input must hold at least 82 values. Values
		// keep the input's relative units, and callers multiply x by width and y by height. The
		// lip callers rely on this output order: they read x at positions 0 and 12 and y at
		// positions 7 and 17 to size the mouth region.
		float[] ans = new float[4*8];
		ans[0] = ps[46]; ans[1] = ps[47];    ans[2] = ps[48]; ans[3] = ps[49];
		ans[4] = ps[50]; ans[5] = ps[51];    ans[6] = ps[52]; ans[7] = ps[53];
		ans[8] = ps[54]; ans[9] = ps[55];    ans[10] = ps[56]; ans[11] = ps[57];
		ans[12] = ps[58]; ans[13] = ps[59];  ans[14] = ps[62]; ans[15] = ps[63];
		ans[16] = ps[64]; ans[17] = ps[65];  ans[18] = ps[66]; ans[19] = ps[67];
		ans[20] = ps[70]; ans[21] = ps[71];  ans[22] = ps[72]; ans[23] = ps[73];
		ans[24] = ps[74]; ans[25] = ps[75];  ans[26] = ps[76]; ans[27] = ps[77];
		ans[28] = ps[78]; ans[29] = ps[79];  ans[30] = ps[80]; ans[31] = ps[81];
		return ans;
	}
	// 按左右取得对应的一个关键点
	public static float[] selectPointPair(float[] ps, boolean isLeft) {
		// Returns one pair: positions 82–83 when isLeft is false and 84–85 when it is true, so the
		// input needs at least 86 values. The eye-contact filters call it for both sides to get
		// the two centres and the angle between them.
		float[] ans = new float[2];
		if (!isLeft) {
			ans[0] = ps[82]; ans[1] = ps[83];
		} else {
			ans[0] = ps[84]; ans[1] = ps[85];
		}
		return ans;
	}
	// 对眉毛关键点进行组合并返回
	public static float[] selectBrowPoints(float[] ps, boolean isLeft) {
		// Right-side points are gathered out of ascending order (10, 8, 6, 12) while the left side
		// runs 14 to 20. This order matters because the warp helpers treat output points 1 and 3
		// as the scaling baseline and point 2 as the shape point.
		float[] ans = new float[2*4];
		if (!isLeft) {
			ans[0] = ps[10]; ans[1] = ps[11];
			ans[2] = ps[8]; ans[3] = ps[9];
			ans[4] = ps[6]; ans[5] = ps[7];
			ans[6] = ps[12]; ans[7] = ps[13];
		} else {
			ans[0] = ps[14]; ans[1] = ps[15];
			ans[2] = ps[16]; ans[3] = ps[17];
			ans[4] = ps[18]; ans[5] = ps[19];
			ans[6] = ps[20]; ans[7] = ps[21];
		}
		return ans;
	}
	// 对眼睛关键点进行组合并返回
	public static float[] selectEyePoints(float[] ps, boolean isLeft) {
		// Same layout as the brow helper: the right side reads 26, 24, 22, 28 and the left side
		// reads 30 through 36. The shadow and blend filters use only the first three pairs. The
		// lid and line filters overwrite pair 2 with pair 4.
		float[] ans = new float[2*4];
		if (!isLeft) {
			ans[0] = ps[26]; ans[1] = ps[27];
			ans[2] = ps[24]; ans[3] = ps[25];
			ans[4] = ps[22]; ans[5] = ps[23];
			ans[6] = ps[28]; ans[7] = ps[29];
		} else {
			ans[0] = ps[30]; ans[1] = ps[31];
			ans[2] = ps[32]; ans[3] = ps[33];
			ans[4] = ps[34]; ans[5] = ps[35];
			ans[6] = ps[36]; ans[7] = ps[37];
		}
		return ans;
	}
	// 对嘴唇关键点进行组合并返回，两种情况下点数不同
	public static float[] selectMouthPoints(float[] ps, boolean isLeft) {
		// The result length depends on the flag: 20 values (10 points) when isLeft is false and 16
		// values (8 points) when it is true. FaceWarpFilter sizes its pixel array from this
		// length, so its template must have the same length.
		float[] ans;
		if (!isLeft) {
			ans = new float[2*10];
			ans[0] = ps[58]; ans[1] = ps[59];    ans[2] = ps[52]; ans[3] = ps[53];
			ans[4] = ps[46]; ans[5] = ps[47];    ans[6] = ps[72]; ans[7] = ps[73];
			ans[8] = ps[56]; ans[9] = ps[57];    ans[10] = ps[54]; ans[11] = ps[55];
			ans[12] = ps[50]; ans[13] = ps[51];  ans[14] = ps[48]; ans[15] = ps[49];
			ans[16] = ps[70]; ans[17] = ps[71];  ans[18] = ps[74]; ans[19] = ps[75];
		} else {
			ans = new float[2*8];
			ans[0] = ps[58]; ans[1] = ps[59];    ans[2] = ps[78]; ans[3] = ps[79];
			ans[4] = ps[46]; ans[5] = ps[47];    ans[6] = ps[64]; ans[7] = ps[65];
			ans[8] = ps[76]; ans[9] = ps[77];    ans[10] = ps[80]; ans[11] = ps[81];
			ans[12] = ps[66]; ans[13] = ps[67];  ans[14] = ps[62]; ans[15] = ps[63];
		}
		return ans;
	}
	// 取得鼻影定位所用的三个关键点
	public static float[] selectEyeCornerPoints(float[] ps, boolean isLeft) {
		// Returns three pairs per side, e.g. for the right side positions 0–1, 22–23 and 46–47.
		// Both nose-shadow code paths index these as pt[0..5].
		float[] ans = new float[3*2];
		if (!isLeft) {
			ans[0] = ps[0]; ans[1] = ps[1];
			ans[2] = ps[22]; ans[3] = ps[23];
			ans[4] = ps[46]; ans[5] = ps[47];
		} else {
			ans[0] = ps[4]; ans[1] = ps[5];
			ans[2] = ps[30]; ans[3] = ps[31];
			ans[4] = ps[58]; ans[5] = ps[59];
		}
		return ans;
	}
	// 计算鼻影的中点位置
	public static float[] computeNosePoint(float[] ps, int sw, int sh, boolean isLeft) {
		// Finds the relative position of the nose-shadow anchor by the same formula
		// NoseShadowFilter uses inline. Worked example with sw = sh = 1000, right side: pt =
		// (300,400), (350,420), (380,600) and right reference (350,400) give nl = 20. A level line
		// to the left reference gives nd = 0. Then x = 325 + 20/5 = 329 and y = ((400+600)/2 +
		// 420)/2 = 460, returned as (0.329, 0.46). Pixel values are truncated to int first, so the
		// result is only pixel-precise.
		float[] ans = new float[2];
		int[] pt = new int[2*3];
		// 三个定位点
		float[] eps = selectEyeCornerPoints(ps, isLeft);
		pt[0] = (int)(eps[0]*sw);
		pt[1] = (int)(eps[1]*sh);
		pt[2] = (int)(eps[2]*sw);
		pt[3] = (int)(eps[3]*sh);
		pt[4] = (int)(eps[4]*sw);
		pt[5] = (int)(eps[5]*sh);
		// 两只眼睛上的参考点
		int[] right = new int[2];
		int[] left = new int[2];
		right[0] = (int)(ps[26]*sw);
		right[1] = (int)(ps[27]*sh);
		left[0] = (int)(ps[34]*sw);
		left[1] = (int)(ps[35]*sh);
		// 第二个定位点到参考点的距离
		double nl = 0.0;
		if (!isLeft) {
			nl = Math.sqrt((pt[2] - right[0])*(pt[2] - right[0]) + (pt[3] - right[1])*(pt[3] - right[1]));
		} else {
			nl = Math.sqrt((pt[2] - left[0])*(pt[2] - left[0]) + (pt[3] - left[1])*(pt[3] - left[1]));
		}
		// 两个参考点连线的角度
		double nd = Math.atan2(left[1] - right[1], left[0] - right[0]);
		// 顶点在原图中的位置
		int[] ppt = new int[2];
		// The horizontal offset is one fifth of nl, projected onto the eye line and made positive
		// by abs. The left side subtracts it and the right side adds it, keeping the shift
		// mirrored between the two sides.
		if (true == isLeft) {
			ppt[0] = (int)((pt[0] + pt[2]) / 2.0 - Math.abs((nl/5.0) * Math.cos(nd)));
		} else {
			ppt[0] = (int)((pt[0] + pt[2]) / 2.0 + Math.abs((nl/5.0) * Math.cos(nd)));
		}
		// The vertical position averages point 2's y with the mean of points 1 and 3, which
		// weights the middle point by half.
		ppt[1] = (int)(((pt[1] + pt[5]) / 2.0 + pt[3]) / 2.0);
		
		ans[0] = (float)(ppt[0]) / sw;
		ans[1] = (float)(ppt[1]) / sh;
		return ans;
	}
	/**
	 * Shared state for every sticker filter. indices holds template points as sticker-pixel (x,y)
	 * pairs, mode is passed through to the composite, and strength is a percentage that the code
	 * maps to 0–255 by strength*255/100. colors is read only by LayerBlendFilter. All fields are
	 * public and mutable, and the apply methods clone indices before warping because the warp
	 * helpers overwrite the array they receive.
	 */
	public abstract static class FilterBase {
		public int[] indices;
		public float[] colors;
		public int mode;
		public int strength;
		/**
		 * Keeps the caller's arrays by reference, so later changes to them by the caller show up
		 * in this filter.
		 */
		public FilterBase(int[] indices, float[] colors, int mode, int strength) {
			this.indices = indices;
			this.colors = colors;
			this.mode = mode;
			this.strength = strength;
		}
	}
	public static class EyebrowFilter extends FilterBase
	{
		public EyebrowFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Checks the inputs and requires an 8-value template (four points). It then scales the
		 * brow landmarks to pixels, runs the native eyebrow pass on the image, warps the sticker
		 * and composites it at the filter's strength. Every early exit returns the input bitmap
		 * untouched.
		 */
		public Bitmap  applyEyebrow(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0] || null == indices || 8 != indices.length || null == landmarks) {
				return bitmap;
			}
			if (strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			// Landmarks are relative, so pixel positions come from multiplying by the target
			// bitmap's own width and height, e.g. 0.4 × 1080 = 432.
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集
			int[] cdt = new int[4*2];
			float[] piec = selectBrowPoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			// 眉毛的大小、位置调整
			PocoNativeFilter.eyebrow_resize(bitmap, cdt, cdt.length);
			// 复制模板点，并交换其中第 2、3 个点
			float[] degree = {0};
			// The swap happens on a clone so this.indices stays usable for the next call. It
			// exchanges template pairs 3 and 4 (array positions 4–5 and 6–7). mirrorWarpBitmap
			// aligns template positions 4–5 with cdt positions 4–5, so after the swap the
			// template's fourth point is the one matched to the third brow landmark.
			int[] newIndices = indices.clone();
			int tmpCount = newIndices[5];
			newIndices[5] = newIndices[7];
			newIndices[7] = tmpCount;
			tmpCount = newIndices[4];
			newIndices[4] = newIndices[6];
			newIndices[6] = tmpCount;
			// A null result means the computed scale was outside 0.001–100 or the padded canvas
			// was too large. In that case the image is left as the native pass made it.
			Bitmap newMap = FaceCompositor.mirrorWarpBitmap(bmpMaps[0], isLeft, newIndices, cdt, degree);
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			// The sticker is drawn into the same Bitmap object that was passed in, so the return
			// value is always the argument itself.
			return bitmap;
		}
	}
	
	public static class EyeContactFilter extends FilterBase
	{
		public EyeContactFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Places a contact-lens sticker centred on the chosen eye centre. Its width comes from a
		 * native measurement of the eye, and it is rotated to the line through both centres. The
		 * sticker is drawn on a copy of the image, and the native combine then merges the copy
		 * back within the eye outline. indices and colors are not read here.
		 */
		public Bitmap  applyEyeContact(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			if(null == bitmap || null == bmpMaps[0] || null == landmarks || strength == 0) {
				return bitmap;
			}
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int[] peps = new int[2*4];
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			int maw = bmpMaps[0].getWidth();
			int mah = bmpMaps[0].getHeight();
			// 4 个特征点
			float[] epse = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				peps[2*i + 0] = (int)(epse[2*i + 0]*sw);
				peps[2*i + 1] = (int)(epse[2*i + 1]*sh);
			}
			// 放置美瞳的中心点
			int[] pose = new int[2];
			// 左右两个中心点
			float[] eose1, eose2;
			eose1 = selectPointPair(pie, false);
			eose2 = selectPointPair(pie, true);
			// isLeft picks the centre stored at positions 84–85, otherwise 82–83. The angle below
			// always runs from the 82–83 centre to the 84–85 centre, whichever side is drawn.
			if (true == isLeft) {
				pose[0] = (int)(eose2[0]*sw);
				pose[1] = (int)(eose2[1]*sh);
			} else {
				pose[0] = (int)(eose1[0]*sw);
				pose[1] = (int)(eose1[1]*sh);
			}
			// 计算横向上美瞳的距离
			int wcont = PocoNativeFilter.eyeContactwidth(bitmap, peps, pose);
			// A width of zero or less from the native measure means nothing is drawn, and the
			// image is returned unchanged.
			if (wcont <= 0) {
				return bitmap;
			}
			
			// Drawing happens on a mutable copy so that eyeContactCombine can decide which pixels
			// of the copy replace the original. The copy is recycled afterwards.
			Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			// The sticker is scaled uniformly to 110% of the measured width, e.g. wcont = 40 with
			// an 80-pixel sticker gives fw = 44/80 = 0.55.
			float fw = (wcont*1.1F) / maw;
			// 两个中心点连线的角度
			double poseDegree = Math.atan2((eose2[1] - eose1[1])*sh, (eose2[0] - eose1[0])*sw);
			
			// The angle is taken in pixel units (relative deltas times sh and sw), so a non-square
			// image still gives the true on-screen tilt.
			Paint paint = new Paint();
			Matrix matrix = new Matrix();
			Canvas canvas = new Canvas();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// 放到对应的位置并做缩放
			float tw = (float)maw / 2.0F;
			float th = (float)mah / 2.0F;
			// Scale, mirror and rotate all pivot on the sticker's own centre (tw, th), so that
			// centre stays put until the final translate moves it onto pose.
			matrix.postScale(fw, fw, tw, th);
			// 另一侧眼睛要镜像
			if (true == isLeft) {
				// The mirror is a horizontal flip applied after scaling, so the left eye uses the
				// same sticker reversed.
				matrix.postScale(-1.0F, 1.0F, tw, th);
			}
			// 按两个中心点连线的方向旋转
			matrix.postRotate((float)Math.toDegrees(poseDegree), tw, th);
			canvas.setBitmap(newBitmap);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// The percent strength becomes paint alpha, e.g. 60 → 153.
			paint.setAlpha((int)(strength*255/100.0F));
			// The translate comes after the rotation so that it moves the already-transformed
			// centre, not a pre-rotation point.
			matrix.postTranslate(pose[0] - tw, pose[1] - th);
			canvas.drawBitmap(bmpMaps[0], matrix, paint);
			// 合成
			PocoNativeFilter.eyeContactCombine(bitmap, newBitmap, peps);
			
			newBitmap.recycle();
			return bitmap;
		}
	}
	
	public static class EyeShadowFilter extends FilterBase
	{
		public EyeShadowFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Uses only the first three eye points, so it requires a 6-value template. With three
		 * pairs, mirrorWarpBitmap skips its fourth-point step, and compositeRotated aligns the
		 * third point. The sticker is mirrored for the left eye.
		 */
		public Bitmap  applyEyeShadow(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0] || null == indices || 6 != indices.length || null == landmarks) {
				return bitmap;
			}
			if (strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集，眼睛的前三个关键点
			int[] cdt = new int[3*2];
			float[] piec = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 3; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			
			// Cloning keeps the filter's template intact, since mirrorWarpBitmap mirrors and
			// rescales the array it is given.
			int[] newIndices = indices.clone();
			float[] degree = {0};
			Bitmap newMap = FaceCompositor.mirrorWarpBitmap(bmpMaps[0], isLeft, newIndices, cdt, degree);
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			return bitmap;
		}
	}
	
	public static class EyeLidFilter extends FilterBase
	{
		public EyeLidFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Like the eye-shadow filter it needs a 6-value template, but the warp's middle point is
		 * taken from the fourth eye landmark. The three points used end up being eye points 1, 4
		 * and 3.
		 */
		public Bitmap  applyEyeLid(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0] || null == indices || 6 != indices.length || null == landmarks) {
				return bitmap;
			}
			if (strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集
			int[] cdt = new int[4*2];
			// 眼睛的四个关键点
			float[] piec = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			// 用第 4 个点替换第 2 个点
			cdt[2] = cdt[6];
			cdt[3] = cdt[7];
			
			float[] degree = {0};
			int[] newIndices = indices.clone();
			Bitmap newMap = FaceCompositor.mirrorWarpBitmap(bmpMaps[0], isLeft, newIndices, cdt, degree);
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			return bitmap;
		}
	}
	
	public static class LayerBlendFilter extends FilterBase
	{
		public LayerBlendFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Builds one sticker from two layers before warping. Layer 0 is drawn with an alpha from
		 * colors[0]*strength + colors[1], and layer 1 over it with an alpha from
		 * colors[2]*strength + colors[3]. The result is warped to the first three eye points and
		 * composited at full strength.
		 */
		public Bitmap  applyLayerBlend(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0] || null == bmpMaps[1] || null == indices || 6 != indices.length
				|| null == landmarks || null == colors || 4 != colors.length/*0 : i_mul, 1 : i_add, 2 : o_mul, 3 : o_add*/) {
				return bitmap;
			}
			// Unlike the other filters, negative strength also returns early here.
			if (strength <= 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集
			int[] cdt = new int[3*2];
			// 眼睛的前三个关键点
			float[] piec = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 3; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			// 生成临时图像，加入透明度进行修改
			Bitmap newMap1 = Bitmap.createBitmap(bmpMaps[0].getWidth(), bmpMaps[0].getHeight(), Bitmap.Config.ARGB_8888);
			
			// 根据 strength 计算 alpha 通道值
			int ai_alpha = (int)((colors[0]*strength + colors[1])*255/100);
			int ao_alpha = (int)((colors[2]*strength + colors[3])*255/100);
			if (ai_alpha < 0) {
				ai_alpha = 0;
			} else if (ai_alpha > 255) {
				ai_alpha = 255;
			}
			if (ao_alpha < 0) {
				ao_alpha = 0;
			} else if (ao_alpha > 255) {
				ao_alpha = 255;
			}
			Paint paint = new Paint();
			Matrix matrix = new Matrix();
			Canvas canvas = new Canvas();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// The scratch bitmap matches layer 0's size, and both layers are drawn at the origin
			// with an identity matrix. Any part of layer 1 beyond layer 0's bounds is clipped.
			canvas.setBitmap(newMap1);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setAlpha(ai_alpha);
			canvas.drawBitmap(bmpMaps[0], matrix, paint);
			// The reset clears the first alpha, and anti-aliasing and filtering are set again for
			// the second draw.
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setAlpha(ao_alpha);
			canvas.drawBitmap(bmpMaps[1], matrix, paint);
			
			// 调整阴影的位置，大小
			int[] newIndices = indices.clone();
			float[] degree = {0};
			Bitmap newMap2 = FaceCompositor.mirrorWarpBitmap(newMap1, isLeft, newIndices, cdt, degree);
			if (newMap2 == null) {
				return bitmap;
			}
			// The unwarped layer stack is not needed once the warped copy exists. The composite
			// passes strength 100 because strength has already been applied through the two layer
			// alphas.
			newMap1.recycle();
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap2, degree, newIndices, cdt, mode, 100);
			// 清除生成的临时位图
			newMap2.recycle();
			return bitmap;
		}
	}
	
	public static class NoseShadowFilter extends FilterBase
	{
		public NoseShadowFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Places a nose-shadow sticker on the image with a Matrix and no warp. The anchor is
		 * computed the same way as in computeNosePoint. The width follows the distance af and the
		 * height follows the distance bc, and the rotation follows the line from point 2 to point
		 * 3. indices, colors and mode are not read.
		 */
		public Bitmap  applyNoseShadow(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			if (null == bitmap || null == bmpMaps[0] || null == landmarks || strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			int maw = bmpMaps[0].getWidth();
			int mah = bmpMaps[0].getHeight();
			// 三个定位点
			int[] pt = new int[2*3];
			float[] eps = selectEyeCornerPoints(pie, isLeft);
			pt[0] = (int)(eps[0]*sw);
			pt[1] = (int)(eps[1]*sh);
			pt[2] = (int)(eps[2]*sw);
			pt[3] = (int)(eps[3]*sh);
			pt[4] = (int)(eps[4]*sw);
			pt[5] = (int)(eps[5]*sh);
			// 两只眼睛上的参考点
			int[] right = new int[2];
			int[] left = new int[2];
			right[0] = (int)(pie[26]*sw);
			right[1] = (int)(pie[27]*sh);
			left[0] = (int)(pie[34]*sw);
			left[1] = (int)(pie[35]*sh);
			// 第二个定位点到参考点的距离
			double nl = 0.0;
			if (!isLeft) {
				nl = Math.sqrt((pt[2] - right[0])*(pt[2] - right[0]) + (pt[3] - right[1])*(pt[3] - right[1]));
			} else {
				nl = Math.sqrt((pt[2] - left[0])*(pt[2] - left[0]) + (pt[3] - left[1])*(pt[3] - left[1]));
			}
			// 两个参考点连线的角度，k = tan(num)
			double nd = Math.atan2(left[1] - right[1], left[0] - right[0]);
			// nk is the slope of the line between the two eye references, and nk1 = sqrt(nk²+1)
			// normalises the point-to-line distance that follows.
			double nk = (double)(left[1] - right[1]) / (left[0] - right[0]);
			double nk1 = Math.sqrt(nk*nk + 1);
			// 顶点在原图中的位置
			int[] ppt = new int[2];
			if (true == isLeft) {
				ppt[0] = (int)((pt[0] + pt[2]) / 2.0 - Math.abs((nl/5.0) * Math.cos(nd)));
			} else {
				ppt[0] = (int)((pt[0] + pt[2]) / 2.0 + Math.abs((nl/5.0) * Math.cos(nd)));
			}
			ppt[1] = (int)(((pt[1] + pt[5]) / 2.0 + pt[3]) / 2.0);
			// 计算点到直线的距离 af 与 bc
			double alphadd = Math.atan2(pt[5] - pt[3], pt[4] - pt[2]);
			double af = 0.0;
			// When points 2 and 3 share an x, the line is vertical and has no finite slope, so the
			// distance becomes the horizontal gap between the anchor and point 1.
			if (pt[4] == pt[2]) {
				af = Math.abs(ppt[0] - pt[0]);
			} else {
				// y - b = (y1 - y2)/(x1 - x2) * (x - a)，转为 kx - y + b1 = 0
				double k = (double)(pt[5] - pt[3]) / (pt[4] - pt[2]);
				double k1 = Math.sqrt(k*k + 1);
				// This is the distance from the anchor ppt to the line through point 1 that is
				// parallel to points 2→3, written as |k·dx − dy| / sqrt(k²+1).
				af = Math.abs(k*(ppt[0] - pt[0]) - (ppt[1] - pt[1])) / k1;
			}
			
			// bc is the distance from point 1 to the line through point 2 that is parallel to the
			// eye-reference line.
			double bc = Math.abs(nk*(pt[0] - pt[2]) - (pt[1] - pt[3])) / nk1;
			// 旋转角度要做相应的变换
			double do1 = alphadd - 0.5*Math.PI;
			// 鼻影调整为合适大小，根据 bc 确定的大小来做缩放
			float imw = (float)(af*2.5 / maw);
			// The sticker's width is scaled so it spans 2.5 × af, and its height so it spans bc.
			// For example, af = 40 with a 100-pixel-wide sticker gives imw = 1.0.
			float imh = (float)(bc*1.0 / mah);
			int curStrength = strength;
			// 宽高比过小时减弱强度
			if ((imw/imh) < 0.7) {
				// Below a width-to-height ratio of 0.7, strength ramps linearly from half at ratio
				// 0 to full at 0.7. For example, ratio 0.35 with strength 80 gives 80 × 0.75 = 60.
				curStrength = (int)(strength*(0.5 + ((imw/imh)*0.5/0.7)));
			}
			
			Paint paint = new Paint();
			Matrix matrix = new Matrix();
			Canvas canvas = new Canvas();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// 放到对应的位置并做缩放
			float tw = (float)maw / 2.0F;
			float th = (float)mah / 2.0F;
			matrix.postScale(imw, imh, tw, th);
			if (true == isLeft) {
				matrix.postScale(-1.0F, 1.0F, tw, th);
			}
			// Subtracting π/2 turns the point 2→3 direction into the sticker's vertical axis.
			matrix.postRotate((float)Math.toDegrees(do1), tw, th);
			matrix.postTranslate(ppt[0] - tw, ppt[1] - th);
			// 不透明度
			int n_alpha = (int)(curStrength*255/100.0F);
	        // For example, curStrength 60 gives alpha 153.
	        paint.setAlpha(n_alpha);
			// The canvas targets the input bitmap itself, so the shadow is drawn straight onto the
			// image with no scratch copy or native blend.
			canvas.setBitmap(bitmap);
			canvas.drawBitmap(bmpMaps[0], matrix, paint);
			
			return bitmap;
		}
	}
	
	public static class EyeLineFilter extends FilterBase
	{
		public EyeLineFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Follows the same steps as the eyelid filter: four eye points, with point 2 replaced by
		 * point 4 and a 6-value template, so the warp sees eye points 1, 4 and 3.
		 */
		public Bitmap  applyEyeLine(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			if(null == bitmap || null == bmpMaps[0] || null == indices || 6 != indices.length || null == landmarks) {
				return bitmap;
			}
			if (strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集
			int[] cdt = new int[4*2];
			float[] piec = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			
			// 用第 4 个点替换第 2 个点
			cdt[2] = cdt[6];
			cdt[3] = cdt[7];
			int[] newIndices = indices.clone();
			float[] degree = {0};
			Bitmap newMap = FaceCompositor.mirrorWarpBitmap(bmpMaps[0], isLeft, newIndices, cdt, degree);
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			return bitmap;
		}
	}
	
	public static class EyeWarpFilter extends FilterBase
	{
		public EyeWarpFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Uses all four eye points with an 8-value template, so mirrorWarpBitmap also maps the
		 * fourth target point before its native warp.
		 */
		public Bitmap  applyEyeWarp(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			if(null == bitmap || null == bmpMaps[0] || null == indices || 8 != indices.length || null == landmarks) {
				return bitmap;
			}
			if (strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			// 准备当前特征集
			int[] cdt = new int[4*2];
			float[] piec = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			// 按眼睛关键点变形贴图
			float[] degree = {0};
			int[] newIndices = indices.clone();
			Bitmap newMap = FaceCompositor.mirrorWarpBitmap(bmpMaps[0], isLeft, newIndices, cdt, degree);
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			return bitmap;
		}
	}
	
	public static class LipstickFilter extends FilterBase
	{
		public LipstickFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		/**
		 * Both bitmaps must be ARGB_8888. The lip points are scaled to pixels, and the mouth
		 * region is sized from them. The texture is resampled to a square with 16 pixels of margin
		 * per side, then handed to the native lipstick routine with strength mapped to 0–255.
		 */
		public Bitmap  applyLipstickTexture(Bitmap bitmap, Bitmap[] bmpMaps, boolean isMirror, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0]
					|| bitmap.getConfig() != Bitmap.Config.ARGB_8888
					|| bmpMaps[0].getConfig() != Bitmap.Config.ARGB_8888
					|| null == landmarks
					|| strength == 0)
			{
				return bitmap;
			}
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			// 把百分比转化为0-255
			int ef = (int)(((float) strength / 100) * 255);
			// Strength maps to 0–255 with a float divide, e.g. 50 → 127.
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			int maw = bmpMaps[0].getWidth();
			int mah = bmpMaps[0].getHeight();
			int[] cdt = new int[4*8];
			float[] piec = selectLipPoints(pie);
			for (int i = 0; i < 16; i++) {
				cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
				cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
			}
			// 唇彩占的范围
			int wi = cdt[12] - cdt[0];
			// The width is the x at pair 7 minus the x at pair 1. The height is the y at pair 9
			// minus the y at pair 4.
			int he = cdt[17] - cdt[7];
			// 嘴部范围有效时才处理
			if ( (wi > 0) && (wi < bitmap.getWidth())
					&&(he > 0) && (he < bitmap.getHeight()) )
			{
				// The square side is the larger of width and height plus 32. For example, a 120 ×
				// 60 mouth gives a side of 152.
				int tw = Math.max(wi, he);
				tw += 16*2;
				// 尺寸与口红贴图不同时，先把贴图缩放到该尺寸
				if (tw != maw)
				{
					Bitmap newMap = Bitmap.createBitmap(tw, tw, Bitmap.Config.ARGB_8888);

					Paint paint = new Paint();
					Matrix matrix = new Matrix();
					Canvas canvas = new Canvas();
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					
					canvas.setBitmap(newMap);
					// 放大缩小口红
					float fw = (float)tw / maw;
					float fh = (float)tw / mah;
					// fw and fh are computed separately, so a non-square texture is stretched to
					// fill the square, e.g. 200 × 100 to 152 gives 0.76 and 1.52.
					matrix.postScale(fw, fh);
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					canvas.drawBitmap(bmpMaps[0], matrix, paint);
					PocoNativeFilter.lipstick_imga(bitmap, newMap, ef, cdt);
					newMap.recycle();
				}
				else
				{
					PocoNativeFilter.lipstick_imga(bitmap, bmpMaps[0], ef, cdt);
				}
			}
			
			return bitmap;
		}
	}
	
	public static class FaceWarpFilter extends FilterBase
	{
		public FaceWarpFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices, colors, mode, strength);
		}
		
		/**
		 * Warps a sticker onto the mouth with rotateWarpBitmap and composites it. isMirror only
		 * picks the 10-point or 8-point mouth set, and the template must have the same number of
		 * values, because the warp reads a target point for every template point. strength is not
		 * checked for zero here.
		 */
		public Bitmap  applyFaceWarp(Bitmap bitmap, Bitmap[] bmpMaps, boolean isMirror, FaceLandmarks landmarks) {
			// 检查输入参数
			if(null == bitmap || null == bmpMaps[0]
					|| bitmap.getConfig() != Bitmap.Config.ARGB_8888
					|| bmpMaps[0].getConfig() != Bitmap.Config.ARGB_8888
					|| landmarks == null)
			{
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			
			if(pie == null)
			{
				return bitmap;
			}
			
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();

			// 准备当前特征集
			float mouthPoints[] = selectMouthPoints(pie,isMirror);
			// For example, isMirror true gives 8 points and 16 values, which matches the 16-value
			// templates used by the static makeup methods.
			int cdt[] = new int[mouthPoints.length];
			
			for(int i = 0;i<mouthPoints.length/2;i++)
			{
				cdt[2*i] = (int) (mouthPoints[2*i] * sw);
				cdt[2*i+1] = (int) (mouthPoints[2*i + 1] * sh); 
			}
			
			// 计算变形需旋转的角度
			float[] degree = {0};
			
			// 复制模板点，变形时会修改
			int[] newIndices = indices.clone();
			
			Bitmap newMap = FaceCompositor.rotateWarpBitmap(bmpMaps[0], false, newIndices, cdt, degree);
			
			if (newMap == null) {
				return bitmap;
			}
			// 将变换后的图像合成到目标图像
			FaceCompositor.compositeRotated(bitmap, newMap, degree, newIndices, cdt, mode, strength);
			// 清除生成的临时位图
			newMap.recycle();
			
			return bitmap;
		}
	}
	
	public static class EyeContactAdFilter extends FilterBase
	{
		public EyeContactAdFilter(int[] indices, float[] colors, int mode, int strength) {
			super(indices,colors,mode,strength);
		}
	
		/**
		 * Follows the same steps as the eye-contact filter, but measures with the Ad variant of
		 * the native width routine. After the sticker is drawn, it widens the outline passed to
		 * the combine step so that a margin around the eye is blended too.
		 */
		public Bitmap  applyEyeContactAd(Bitmap bitmap, Bitmap[] bmpMaps, boolean isLeft, FaceLandmarks landmarks) {
			if(null == bitmap || null == bmpMaps[0] || null == landmarks || strength == 0) {
				return bitmap;
			}
			
			float[] pie = landmarks.getLandmarks();
			if (null == pie) {
				return bitmap;
			}
			
			int[] peps = new int[2*4];
			int sw = bitmap.getWidth();
			int sh = bitmap.getHeight();
			int maw = bmpMaps[0].getWidth();
			int mah = bmpMaps[0].getHeight();
			// 4 个特征点
			float[] epse = selectEyePoints(pie, isLeft);
			for (int i = 0; i < 4; ++i) {
				peps[2*i + 0] = (int)(epse[2*i + 0]*sw);
				peps[2*i + 1] = (int)(epse[2*i + 1]*sh);
			}
			// 放置美瞳的中心点
			int[] pose = new int[2];
			// 左右两个中心点
			float[] eose1, eose2;
			eose1 = selectPointPair(pie, false);
			eose2 = selectPointPair(pie, true);
			if (true == isLeft) {
				pose[0] = (int)(eose2[0]*sw);
				pose[1] = (int)(eose2[1]*sh);
			} else {
				pose[0] = (int)(eose1[0]*sw);
				pose[1] = (int)(eose1[1]*sh);
			}
			// 计算横向上美瞳的距离
			int wcont = PocoNativeFilter.eyeContactwidthAd(bitmap, peps, pose);
			if (wcont <= 0) {
				return bitmap;
			}
			
			Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			float fw = (wcont*1.1F) / maw;
			// 两个中心点连线的角度
			double poseDegree = Math.atan2((eose2[1] - eose1[1])*sh, (eose2[0] - eose1[0])*sw);
						
			Paint paint = new Paint();
			Matrix matrix = new Matrix();
			Canvas canvas = new Canvas();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// 放到对应的位置并做缩放
			float tw = (float)maw / 2.0F;
			float th = (float)mah / 2.0F;
			matrix.postScale(fw, fw, tw, th);
			// 另一侧眼睛要镜像
			if (true == isLeft) {
				matrix.postScale(-1.0F, 1.0F, tw, th);
			}
			// 按两个中心点连线的方向旋转
			matrix.postRotate((float)Math.toDegrees(poseDegree), tw, th);
			canvas.setBitmap(newBitmap);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setAlpha((int)(strength*255/100.0F));
			matrix.postTranslate(pose[0] - tw, pose[1] - th);
			canvas.drawBitmap(bmpMaps[0], matrix, paint);
				
			// 第一、三个特征点间的距离
			double eyeLen = Math.sqrt((peps[0]-peps[4])*(peps[0]-peps[4])+(peps[1]-peps[5])*(peps[1]-peps[5]));
			// 横向扩展比例
			float w_scale = 6;
			// 纵向扩展比例
			float h_scale = 8;
			// 扩大合成区域后合成
			peps[4] = (int) Math.max(0.0, peps[4]-eyeLen/w_scale);
			// The outline is widened by a share of the distance between points 1 and 3: x by a
			// sixth and y by an eighth, clamped to the image. For example, eyeLen 60 moves point 3
			// left and point 1 right by 10 pixels, and points 2 and 4 outward by 7.5, truncated to
			// int. The sticker is already placed, so only the blend area changes.
			peps[0] = (int) Math.min(sw-1, peps[0]+eyeLen/w_scale);
			peps[3] = (int) Math.max(0.0, peps[3]-eyeLen/h_scale);
			peps[7] = (int) Math.min(sh-1, peps[7]+eyeLen/h_scale);
			PocoNativeFilter.eyeContactCombine(bitmap, newBitmap, peps);
				
			newBitmap.recycle();
			return bitmap;
		}

	}
	
	/**
	 * Colours the lips with a textured lipstick. The texture is decoded from resources on each
	 * call and recycled after use, and only when the mouth region passes the same size checks as
	 * LipstickFilter. The constants passed to the native call are kept as they stand.
	 */
	public static Bitmap  applyFogLipstick(Bitmap bitmap, Context context, int color, FaceLandmarks landmarks, int strength)
	{
		// 检查输入参数
		if(null == bitmap
				|| bitmap.getConfig() != Bitmap.Config.ARGB_8888
				|| null == landmarks
				|| strength == 0)
		{
			return bitmap;
		}
		float[] pie = landmarks.getLandmarks();
		if (null == pie) {
			return bitmap;
		}
		
		// 把百分比转化为0-255
		int ef = (int)(strength*255/100.0F);
		int sw = bitmap.getWidth();
		int sh = bitmap.getHeight();
		int[] cdt = new int[4*8];
		float[] piec = selectLipPoints(pie);
		for (int i = 0; i < 16; i++) {
			cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
			cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
		}
		// 唇彩占的范围
		int wi = cdt[12] - cdt[0];
		int he = cdt[17] - cdt[7];
		// 嘴部范围有效时才处理
		if ( (wi > 0) && (wi < bitmap.getWidth())
				&&(he > 0) && (he < bitmap.getHeight()) ) {
			Bitmap lipMap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.lipstick_fogtexture);//唇彩贴纸
			PocoNativeFilter.MakeUpLipsTexture(bitmap, lipMap, new int[] { color }, cdt, 4, 41, ef);
			lipMap.recycle();
		}
		
		return bitmap;
	}
	
	/**
	 * Runs the native foundation pass whenever the bitmap is ARGB_8888 and strength is non-zero.
	 * Missing landmarks, a null pose or a null landmark array all leave both point arrays at zero
	 * rather than skipping the call. strength is passed as given, without the 0–255 mapping the
	 * other methods apply.
	 */
	public static Bitmap  applyFoundation(Bitmap bitmap, FaceLandmarks landmarks, int color, int strength)
	{
		if (null != bitmap && Bitmap.Config.ARGB_8888 == bitmap.getConfig() && strength != 0) {
			// faceCdt holds 10 values (5 pairs) from the pose. cdt holds 86 values (43 pairs) from
			// the landmark array.
			int[] faceCdt = new int[10];
			int[] cdt = new int[86];
			if (null == landmarks) {
				Arrays.fill(faceCdt, 0);
				Arrays.fill(cdt, 0);
			} else {
				float[] fps = landmarks.getPose();
				float[] pie = landmarks.getLandmarks();
				if (null != fps && null != pie) {
					// 相对坐标转为像素坐标
					FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), faceCdt, fps, 10);
					FaceBeautyFilter.scalePointsToPixels(bitmap.getWidth(), bitmap.getHeight(), cdt, pie, 86);
				}
			}
			PocoNativeFilter.makeupFundataion(bitmap, faceCdt, cdt, color, strength, 1);
		}
		return bitmap;
	}
	
	/**
	 * Tints the lips with a colour list through the native routine, then adds a highlight sticker
	 * by running FaceWarpFilter with a fixed 16-value template, blend mode 45 and the same
	 * strength. Both steps run only when the mouth region is valid.
	 */
	public static Bitmap  applyBenefitMakeup(Bitmap bitmap, Context context, int[] colors, FaceLandmarks landmarks, int strength)
	{
		// 检查输入参数
		if(null == bitmap
				|| bitmap.getConfig() != Bitmap.Config.ARGB_8888
				|| null == landmarks
				|| strength == 0)
		{
			return bitmap;
		}
		float[] pie = landmarks.getLandmarks();
		if (null == pie) {
			return bitmap;
		}
		
		// 把百分比转化为0-255
				int ef = (int)(strength*255/100.0F);
				int sw = bitmap.getWidth();
				int sh = bitmap.getHeight();
				int[] cdt = new int[4*8];
				float[] piec = selectLipPoints(pie);
				for (int i = 0; i < 16; i++) {
					cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
					cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
				}
				// 唇彩占的范围
				int wi = cdt[12] - cdt[0];
				int he = cdt[17] - cdt[7];
				// 嘴部范围有效时才处理
				if ( (wi > 0) && (wi < bitmap.getWidth())
						&&(he > 0) && (he < bitmap.getHeight()) ) {

					//唇彩
					Bitmap lipMap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.benefit_texture);//唇彩贴纸
					PocoNativeFilter.MakeUpBenefitLips(bitmap, lipMap, colors, cdt, 2, 46, ef);
					lipMap.recycle();
					
					//高光
					int highlightIndex[] = {306,70,201,86,104,62,202,138,245,73,163,72,153,134,236,135};
					
					Bitmap ysMap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.benefit_highlight);
					// colors can be null because FaceWarpFilter never reads it. Passing true
					// selects the 8-point mouth set, which matches the 16-value template.
					FaceCompositor.FaceWarpFilter filter = new FaceCompositor.FaceWarpFilter(highlightIndex, null, 45, strength);
					// applyFaceWarp draws into the same object it receives, so this reassignment
					// keeps the same bitmap.
					bitmap = filter.applyFaceWarp(bitmap, new Bitmap[] {ysMap}, true, landmarks);
					ysMap.recycle();
				}
		return bitmap;
	}
	
	/**
	 * Follows the same steps as the benefit look, but with a single colour, a different texture
	 * and highlight template, and blend mode 1 for the highlight.
	 */
	public static Bitmap  applyOygMakeup(Bitmap bitmap, Context context, int color, FaceLandmarks landmarks, int strength)
	{
		// 检查输入参数
		if(null == bitmap
				|| bitmap.getConfig() != Bitmap.Config.ARGB_8888
				|| null == landmarks
				|| strength == 0)
		{
			return bitmap;
		}
		float[] pie = landmarks.getLandmarks();
		if (null == pie) {
			return bitmap;
		}
		
			// 把百分比转化为0-255
		int ef = (int)(strength*255/100.0F);
		int sw = bitmap.getWidth();
		int sh = bitmap.getHeight();
		int[] cdt = new int[4*8];
		float[] piec = selectLipPoints(pie);
		for (int i = 0; i < 16; i++) {
			cdt[2*i + 0] = (int)(piec[2*i + 0]*sw);
			cdt[2*i + 1] = (int)(piec[2*i + 1]*sh);
		}
		// 唇彩占的范围
		int wi = cdt[12] - cdt[0];
		int he = cdt[17] - cdt[7];
		// 嘴部范围有效时才处理
		if ( (wi > 0) && (wi < bitmap.getWidth())
				&&(he > 0) && (he < bitmap.getHeight()) ) {
		    int[] oyg2ColorList = { color };
			Bitmap lipMap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.oyg2);//唇彩贴纸
			PocoNativeFilter.MakeUpLipsTexture(bitmap, lipMap, oyg2ColorList, cdt, 4, 41, ef);
			lipMap.recycle();
			//高光
			int highlightIndex[] = {226,135,144,140,60,119,138,184,171,140,118,134,107,178,167,185};
				
			Bitmap ysMap = FaceBeautyFilter.decodeBitmapUnscaled(context, R.drawable.liphld2);
			FaceCompositor.FaceWarpFilter filter = new FaceCompositor.FaceWarpFilter(highlightIndex, null, 1, strength);
			bitmap = filter.applyFaceWarp(bitmap, new Bitmap[] {ysMap}, true, landmarks);
			ysMap.recycle();
		}
			
		return bitmap;
	}
	
	// 按模板点与目标点等比缩放、变形贴纸图像，需要时先做水平镜像；模板点 indices 会被修改
	public static Bitmap  mirrorWarpBitmap(Bitmap bitmap, boolean mirror, int[] indices, int[] mcur, float[] degree) {
		// Produces a padded, scaled and possibly mirrored copy of the sticker. Template points 1
		// and 3 end up the same distance apart as target points 1 and 3, and point 2 (and point 4
		// if present) is warped natively to match the target shape in the template's orientation.
		// The angle between the two baselines goes into degree[0] for compositeRotated. indices is
		// overwritten with the template's coordinates in the new canvas.
		Paint paint = new Paint();
		Matrix matrix = new Matrix();
		Canvas canvas = new Canvas();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		int pn = indices.length;
		// 原图大小
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		int i;
		// Mirroring reflects each template x across the sticker width, then swaps points 1 and 3
		// whole so the baseline runs in the same direction as on the other side. The drawing
		// matrix starts with a matching flip about the centre.
		if (true == mirror) {
			// 模板点水平镜像
			for (i = 0; i < pn/2; ++i) {
				indices[2*i + 0] = w - indices[2*i + 0];
			}
			// 上下、左右对称点交换
			int dx = indices[5];
			indices[5] = indices[1];
			indices[1] = dx;
			dx = indices[0];
			indices[0] = indices[4];
			indices[4] = dx;
			// 变换矩阵
			matrix.postScale(-1.0F, 1.0F, (float)w/2.0F, (float)h/2.0F);
		} 
		
		// 目标点与模板点的距离
		double d_dis = Math.sqrt((double)(mcur[0] - mcur[4])*(mcur[0] - mcur[4]) + (mcur[1] - mcur[5])*(mcur[1] - mcur[5]));
		double s_dis = Math.sqrt((double)(indices[0] - indices[4])*(indices[0] - indices[4]) + (indices[1] - indices[5])*(indices[1] - indices[5]));
		// 缩放到同等大小
		double scale = d_dis / s_dis;
		// 角度差
		double idd = Math.atan2(mcur[1] - mcur[5], mcur[0] - mcur[4]);
		double cdd = Math.atan2(indices[1] - indices[5], indices[0] - indices[4]);
		double dd = idd - cdd;
		degree[0] = (float)Math.toDegrees(dd);
		float fs = (float)scale;
		
		// The canvas is padded by a quarter of the original sticker size on each side, so the warp
		// has room to push content past the scaled edges.
		int aw = bitmap.getWidth()/4;
		int ah = bitmap.getHeight()/4;
		int anw = (int)(w*fs + 0.5F);
		int anh = (int)(h*fs + 0.5F);
		// Rejects scales below 0.001 or above 100, and padded canvases over 4,194,304 pixels. For
		// example, an 800 × 800 sticker at scale 2 needs 2000 × 2000 = 4,000,000 and passes, while
		// at 2.2 it needs 2160² = 4,665,600 and returns null. A zero-length target baseline gives
		// scale 0 and is rejected too.
		if (fs < 0.001F || fs > 100.0F || (anw + aw*2)*(anh + ah*2) > 1024*1024*4) {
			return null;
		}
		Bitmap newBitmap = Bitmap.createBitmap(anw + aw*2, anh + ah*2, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(newBitmap);
		// The flip, if any, was added first, so it acts in original sticker coordinates before
		// scaling and padding.
		matrix.postScale(fs, fs);
		matrix.postTranslate(aw, ah);
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(bitmap, matrix, paint);
		
		int[] ndx = new int[pn];
		for (i = 0; i < pn/2; ++i) {
			// Template points get the same scale and padding offset as the drawn pixels, so they
			// keep marking the same sticker features.
			indices[2*i + 0] = (int)(indices[2*i + 0]*fs + aw);
			indices[2*i + 1] = (int)(indices[2*i + 1]*fs + ah);
		}

		ndx[0] = indices[0];
		ndx[1] = indices[1];
		ndx[4] = indices[4];
		ndx[5] = indices[5];
		// 目标点相对位置反向旋转到模板空间
		double cs = Math.cos(-1.0*dd);
		double sn = Math.sin(-1.0*dd);
		// Target point 2 is placed relative to template point 3 by rotating its offset from target
		// point 3 through −dd. This expresses the target shape in the unrotated template frame,
		// and compositeRotated applies the rotation later. The offsets are in image pixels, which
		// already match the scaled sticker.
		ndx[2] = (int)(indices[4] + (mcur[2] - mcur[4])*cs - (mcur[3] - mcur[5])*sn);
		ndx[3] = (int)(indices[5] + (mcur[2] - mcur[4])*sn + (mcur[3] - mcur[5])*cs);
		// A fourth point is mapped only when the template has at least four pairs. Any further
		// pairs stay 0 in ndx.
		if (pn/2 > 3) {
			ndx[6] = (int)(indices[4] + (mcur[6] - mcur[4])*cs - (mcur[7] - mcur[5])*sn);
			ndx[7] = (int)(indices[5] + (mcur[6] - mcur[4])*sn + (mcur[7] - mcur[5])*cs);
		}
		
		// 变动图像 bitmap 中的点
		PocoNativeFilter.pbwarp(newBitmap, indices, ndx);
		// The caller owns the returned bitmap and must recycle it. indices now holds the canvas
		// positions that compositeRotated aligns.
		return newBitmap;
	}
	
	// 按模板点与目标点缩放（有第四个点时纵向单独缩放）、三角变形贴纸图像；模板点 indices 会被修改
	public static Bitmap  rotateWarpBitmap(Bitmap bitmap, boolean mirror, int[] indices, int[] mcur, float[] degree) {
		// Works like mirrorWarpBitmap, with these differences: there is no flip step, the vertical
		// scale can differ from the horizontal one, every target point from the third onward is
		// mapped, and the warp uses the triangle-based native routine. indices is overwritten with
		// canvas coordinates, and degree[0] receives the baseline angle.
		Paint paint = new Paint();
		Matrix matrix = new Matrix();
		Canvas canvas = new Canvas();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		int pn = indices.length;
		// 原图大小
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		int i;
		// 目标点与模板点的距离
		double d_dis = Math.sqrt((double)(mcur[0] - mcur[4])*(mcur[0] - mcur[4]) + (mcur[1] - mcur[5])*(mcur[1] - mcur[5]));
		double s_dis = Math.sqrt((double)(indices[0] - indices[4])*(indices[0] - indices[4]) + (indices[1] - indices[5])*(indices[1] - indices[5]));
		// 缩放到同等大小
		double scale = d_dis / s_dis;
		// 角度差
		double idd = Math.atan2(mcur[1] - mcur[5], mcur[0] - mcur[4]);
		double cdd = Math.atan2(indices[1] - indices[5], indices[0] - indices[4]);
		double dd = idd - cdd;
		degree[0] = (float)Math.toDegrees(dd);
		float fs1 = (float)scale;
		float fs2 = (float)scale;
		// 有第四个点时，纵向缩放比例由第二、四个点的距离决定
		if (pn/2 > 3) {
			double d_nose = Math.sqrt((mcur[2] - mcur[6])*(mcur[2] - mcur[6]) + (mcur[3] - mcur[7])*(mcur[3] - mcur[7]));
			double i_nose = Math.sqrt((indices[2] - indices[6])*(indices[2] - indices[6]) + (indices[3] - indices[7])*(indices[3] - indices[7]));
			// Template points 1 and 3 in one place keep the uniform scale.
			if (i_nose > 0) {
				fs2 = (float)(d_nose / i_nose);
			}
		}
		
		int aw = bitmap.getWidth()/4;
		int ah = bitmap.getHeight()/4;
		int anw = (int)(w*fs1 + 0.5F);
		int anh = (int)(h*fs2 + 0.5F);
		Bitmap newBitmap = Bitmap.createBitmap(anw + aw*2, anh + ah*2, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(newBitmap);
		matrix.postScale(fs1, fs2);
		matrix.postTranslate(aw, ah);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(bitmap, matrix, paint);
		
		int[] ndx = new int[pn];
		// 模板点按缩放后的图像坐标变换
		for (i = 0; i < pn/2; ++i) {
			// x and y are scaled separately, matching the non-uniform draw above.
			indices[2*i + 0] = (int)(indices[2*i + 0]*fs1 + aw);
			indices[2*i + 1] = (int)(indices[2*i + 1]*fs2 + ah);
		}

		ndx[0] = indices[0];
		ndx[1] = indices[1];
		ndx[4] = indices[4];
		ndx[5] = indices[5];
		// 目标点相对位置反向旋转到模板空间
		double cs = Math.cos(-1.0*dd);
		double sn = Math.sin(-1.0*dd);
		ndx[2] = (int)(indices[4] + (mcur[2] - mcur[4])*cs - (mcur[3] - mcur[5])*sn);
		ndx[3] = (int)(indices[5] + (mcur[2] - mcur[4])*sn + (mcur[3] - mcur[5])*cs);
		if (pn/2 > 3) {
			// Each extra target point is placed by the same inverse rotation about point 3 that is
			// used for point 2.
			for (i = 3; i < pn/2; ++i) {
				ndx[2*i + 0] = (int)(indices[4] + (mcur[2*i + 0] - mcur[4])*cs - (mcur[2*i + 1] - mcur[5])*sn);
				ndx[2*i + 1] = (int)(indices[5] + (mcur[2*i + 0] - mcur[4])*sn + (mcur[2*i + 1] - mcur[5])*cs);
			}
		}
		
		// 变动图像 bitmap 中的点
		PocoNativeFilter.pbwarpTri(newBitmap, indices, ndx);
		return newBitmap;
	}
	
	// 将贴纸图像旋转后合成到目标图像，模板第三个点对齐到目标第三个点
	public static void compositeRotated(Bitmap bitmap, Bitmap cpmap, float[] degree, int[] indices, int[] mcur, int mode, int strength) {
		// 合成到图像
		Paint paint = new Paint();
		// Draws the warped sticker rotated by degree[0] onto a canvas just big enough to hold it.
		// It then finds where template point 3 lands on that canvas and has the native composite
		// paste the canvas so that this spot falls on target point 3, using the given mode and
		// strength mapped to 0–255.
		Matrix matrix = new Matrix();
		Canvas canvas = new Canvas();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// 原始图片大小
		int cw = cpmap.getWidth();
		int ch = cpmap.getHeight();
		// 角度求弧度
		double dx = Math.sin(Math.toRadians(degree[0])), dy = Math.cos(Math.toRadians(degree[0]));
		// 旋转后四个顶点的坐标分量
		double cx0 = dy*0, sx0 = dx*0, nsx0 = -dx*0;
		// These are the rotated components of the sticker's corner offsets, from which the
		// bounding box is taken.
		double cx1 = dy*(cw-1), nsx1 = -dx*(cw-1);
		double sy1 = dx*(ch-1), cy1 = dy*(ch-1);
		// 旋转后图像的外接尺寸
		int ax = (int)(Math.max(Math.abs(cx1+sy1 - (cx0+sx0)), Math.abs(cx0+sy1 - (cx1+sx0))) + 1.50);
		// The box size is the larger rotated diagonal extent plus 1.5, truncated. At 0° this gives
		// cw × ch, and at 90° it gives ch × cw.
		int ay = (int)(Math.max(Math.abs(nsx1+cy1 - (nsx0+cx0)), Math.abs(nsx0+cy1 - (nsx1+cx0))) + 1.50);
		
		Bitmap newBitmap = Bitmap.createBitmap(ax, ay, Bitmap.Config.ARGB_8888);
		matrix.postRotate(degree[0], ax/2.0F, ay/2.0F);
		// The turned sticker's centre is moved onto the canvas's centre by whole pixels, so no
		// part of it falls off the canvas and its pixels are sampled as before.
		float[] centre = {cw/2.0F, ch/2.0F};
		matrix.mapPoints(centre);
		matrix.postTranslate(Math.round(ax/2.0F - centre[0]), Math.round(ay/2.0F - centre[1]));
		// Template point 3 is mapped through the same matrix as the pixels, so mappt is its exact
		// position on the rotated canvas.
		float[] bmppt = {indices[4], indices[5]};
		float[] mappt = {0.0F, 0.0F};
		matrix.mapPoints(mappt, bmppt);
		
		// 绘制旋转后的贴纸
		canvas.setBitmap(newBitmap);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// The composite offset is target point 3 minus mappt. For example, target (400,300) with
		// mappt (60,40) puts the canvas origin at (340,260). Strength 80 is passed as 204.
		canvas.drawBitmap(cpmap, matrix, paint);
		
		PocoNativeFilter.composite(bitmap, newBitmap, (int)(mcur[4] - mappt[0]), (int)(mcur[5] - mappt[1]), ax, ay, 0, 0, ax, ay, 7, mode, (int)(strength*255/100.0F));
	
		// The rotated canvas is only needed for the composite and is freed straight after. cpmap
		// stays the caller's to recycle.
		newBitmap.recycle();
	}
}
