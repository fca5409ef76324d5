/*
 * Renders the editor into a bitmap in this order: a background clipped to the image's screen
 * bounds, an optional center bitmap, each item over its outlined and shadowed frame, and a marker
 * placed at a corner of the selected item. The steps share the scratch fields tempMatrix,
 * cornerPoints, mappedPoints, targetPoint and tempPoint, so each step refills them before reading.
 */
package cn.garmevio.puzzles;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.MathUtils;

/**
 * 绘制带框线和阴影的组件
 */
@Deprecated
public class PFCore extends CoreView2 {
	/**
	 * Fills the outline quad over the shadow, leaving only the blurred halo outside it in
	 * shadowColor.
	 */
	public int fillColor;
	public int shadowColor;
	public float outlineFactor;//框线宽度,为框线与长边之比
	public float blurFactor;//阴影宽度,为阴影与长边之比


	/**
	 * 绘制整个编辑界面。
	 * @param cv 绘制到哪
	 */
	@Override
	protected void drawToBitmap(Bitmap cv, int maxLen)
	{
		Canvas canvas = new Canvas(cv); //创建画布
		canvas.setDrawFilter(drawFilter); //设置缩放过滤（细节，不必深究）
		canvas.drawColor(0, PorterDuff.Mode.CLEAR); //清空并填充透明色

		applyItemMatrix(tempMatrix, imageShape); //合并所有变换到矩阵
		cornerPoints[0] = 0; cornerPoints[1] = 0; //左上
		cornerPoints[2] = imageShape.width; cornerPoints[3] = 0; //右上
		cornerPoints[4] = imageShape.width; cornerPoints[5] = imageShape.height; //右下
		cornerPoints[6] = 0; cornerPoints[7] = imageShape.height; //左下
		tempMatrix.mapPoints(mappedPoints, cornerPoints); //变换矩形四个角，提取下一步画布要用的四个闭边

		// 绘制画布
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(0xFFFFFFFF);
		paint.setXfermode(clearMode);
		// The clip uses only the top-left and bottom-right corners. The top-left is clamped to 0
		// and, if fractional, moved half a pixel, e.g. 10.3 becomes 10.8, while the bottom-right
		// is clamped to the canvas size.
		if(mappedPoints[0] < 0)
		{
			mappedPoints[0] = 0;
		}
		else if(mappedPoints[0] != (int)mappedPoints[0])
		{
			mappedPoints[0] += 0.5f;
		}

		if(mappedPoints[1] < 0)
		{
			mappedPoints[1] = 0;
		}
		else if(mappedPoints[1] != (int)mappedPoints[1])
		{
			mappedPoints[1] += 0.5f;
		}

		if(mappedPoints[4] > canvasShape.width)
		{
			mappedPoints[4] = canvasShape.width;
		}

		if(mappedPoints[5] > canvasShape.height)
		{
			mappedPoints[5] = canvasShape.height;
		}
		canvas.clipRect(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
		// No save or restore follows, so this clip also cuts off the items and marker drawn below.
		canvas.drawColor(bgColor); //填充底色

		//画组件
		if (centerItem != null) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			applyItemMatrix(tempMatrix, centerItem);
			canvas.drawBitmap(centerItem.bitmap, tempMatrix, paint);
		}

		final int n = items.size();
		// Each outline is drawn before its bitmap so the bitmap sits on top. applyItemMatrix must
		// come after drawItemOutline, because that call leaves only a rotation in tempMatrix.
		for (int i = 0; i < n; i++) {
			ScalableShape item = items.get(i);
			drawItemOutline(canvas, item);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			applyItemMatrix(tempMatrix, item);
			canvas.drawBitmap(item.bitmap, tempMatrix, paint);
		}

		//画扩展移动矩形
		if(selectedIndex >= 0 && selectedIndex < items.size() && !isDragging && prevItem != null && prevEnabled)
		{
			ScalableShape item = items.get(selectedIndex); //选择的图像

			applyItemMatrix(tempMatrix, item); //合并所有变换到矩阵
			cornerPoints[0] = 0; cornerPoints[1] = 0; //左上
			cornerPoints[2] = item.width; cornerPoints[3] = 0; //右上
			cornerPoints[4] = item.width; cornerPoints[5] = item.height; //右下
			cornerPoints[6] = 0; cornerPoints[7] = item.height; //左下
			tempMatrix.mapPoints(mappedPoints, cornerPoints); //变换矩形四个角，提取下一步画布要用的四个闭边

			// markerPoint aliases mappedPoints, so the image corners go into the separate mPoints
			// array to keep the selected item's corners intact.
			float[] markerPoint = mappedPoints;
			float[] mPoints = new float[8];
			cornerPoints[0] = 0; cornerPoints[1] = 0; //左上
			cornerPoints[2] = imageShape.width; cornerPoints[3] = 0; //右上
			cornerPoints[4] = imageShape.width; cornerPoints[5] = imageShape.height; //右下
			cornerPoints[6] = 0; cornerPoints[7] = imageShape.height; //左下
			Matrix matrix = new Matrix();
			applyItemMatrix(matrix, imageShape); //合并所有变换到矩阵
			matrix.mapPoints(mPoints, cornerPoints);
			if(mPoints[0] < canvasShape.width && mPoints[1] < canvasShape.height && mPoints[4] > 0 && mPoints[5] > 0)
			{
				float left = mPoints[0] < 0? 0:mPoints[0];
				float top = mPoints[1] < 0? 0:mPoints[1];
				float right = mPoints[4] > canvasShape.width? canvasShape.width:mPoints[4];
				float bottom = mPoints[5] > canvasShape.height? canvasShape.height:mPoints[5];
				// Insets by the margins only when the clamped box is larger than the marker, e.g.
				// a box 500 wide, a marker 80 wide and a marginX of 20 give a box 460 wide.
				if(right-left > prevItem.width)
				{
					left += prevItem.marginX;
					right -= prevItem.marginX;
				}
				if(bottom-top > prevItem.height)
				{
					top += prevItem.marginY;
					bottom -= prevItem.marginY;
				}
				float centerX = (left + right) / 2;
				float centerY = (top + bottom) / 2;

				// Uses the bottom-right corner if it lies strictly inside the box. Otherwise it
				// takes whichever of the top-left, bottom-right and bottom-left corners is nearest
				// the box center, with ties going to bottom-right, then bottom-left. The top-right
				// corner is never a candidate.
				if(markerPoint[4] > left && markerPoint[4] < right && markerPoint[5] > top && markerPoint[5] < bottom)
				{
					targetPoint[0] = markerPoint[4];
					targetPoint[1] = markerPoint[5];
				}
				else
				{
					float dis1 = MathUtils.distance(centerX - markerPoint[0], centerY - markerPoint[1]);
					float dis2 = MathUtils.distance(centerX - markerPoint[4], centerY - markerPoint[5]);
					float dis3 = MathUtils.distance(centerX - markerPoint[6], centerY - markerPoint[7]);
					float minDis = Math.min(Math.min(dis1, dis2), dis3);
					if(minDis == dis2)
					{
						targetPoint[0] = markerPoint[4];
						targetPoint[1] = markerPoint[5];
					}
					else if(minDis == dis3)
					{
						targetPoint[0] = markerPoint[6];
						targetPoint[1] = markerPoint[7];
					}
					else
					{
						targetPoint[0] = markerPoint[0];
						targetPoint[1] = markerPoint[1];
					}
				}
				// 转回组件坐标系
				toItemPoint(tempPoint, targetPoint);
				prevItem.translateX = tempPoint[0] - prevItem.marginX;
				prevItem.translateY = tempPoint[1] - prevItem.marginY;
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				setMatrixFor(tempMatrix, prevItem);
				canvas.drawBitmap(prevItem.bitmap, tempMatrix, paint);
			}
		}
	}

	/**
	 * Draws the item's frame: a quad grown outward by outline pixels per side and rotated like the
	 * item, filled first with a solid-blurred shadowColor and then with fillColor. It overwrites
	 * the scratch fields and the paint, and switches the draw filter off until it returns.
	 */
	protected void drawItemOutline(Canvas canvas, ScalableShape item) {
		canvas.setDrawFilter(null);

		// 先推出屏幕坐标系下的矩阵
		tempMatrix.reset();
		targetPoint[0] = item.translateX + item.marginX;
		targetPoint[1] = item.translateY + item.marginY;
		toScreenPoint(tempPoint, targetPoint);
		tempMatrix.postTranslate(tempPoint[0] - item.marginX, tempPoint[1] - item.marginY);
		tempMatrix.postScale(item.scaleX * canvasShape.scaleX, item.scaleY * canvasShape.scaleY, tempPoint[0], tempPoint[1]);
		cornerPoints[0] = 0; cornerPoints[1] = 0; //左上
		cornerPoints[2] = item.width; cornerPoints[3] = 0; //右上
		cornerPoints[4] = item.width; cornerPoints[5] = item.height; //右下
		cornerPoints[6] = 0; cornerPoints[7] = item.height; //左下
		tempMatrix.mapPoints(mappedPoints, cornerPoints);

		// 外扩框线和背景阴影
		float size = item.width > item.height ? item.width * item.scaleX * canvasShape.scaleX : item.height * item.scaleY * canvasShape.scaleY;
		float outline = outlineFactor * size;
		float blur = blurFactor * size;
		// Corners are grown while still unrotated, so each moves straight out along both axes;
		// rotation about the anchor comes after.
		cornerPoints[0] = mappedPoints[0] - outline; cornerPoints[1] = mappedPoints[1] - outline;
		cornerPoints[2] = mappedPoints[2] + outline; cornerPoints[3] = mappedPoints[3] - outline;
		cornerPoints[4] = mappedPoints[4] + outline; cornerPoints[5] = mappedPoints[5] + outline;
		cornerPoints[6] = mappedPoints[6] - outline; cornerPoints[7] = mappedPoints[7] + outline;
		tempMatrix.reset();
		tempMatrix.postRotate(item.rotation, tempPoint[0], tempPoint[1]);
		tempMatrix.mapPoints(mappedPoints, cornerPoints);
		outlinePath.reset();
		outlinePath.moveTo(mappedPoints[0], mappedPoints[1]);
		outlinePath.lineTo(mappedPoints[2], mappedPoints[3]);
		outlinePath.lineTo(mappedPoints[4], mappedPoints[5]);
		outlinePath.lineTo(mappedPoints[6], mappedPoints[7]);
		outlinePath.close();
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(shadowColor);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.MITER);
		// SOLID keeps the quad opaque and adds a halo of radius blur outside it; the fillColor
		// pass then covers the inside.
		paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.SOLID));
		canvas.drawPath(outlinePath, paint);
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.MITER);
		canvas.drawPath(outlinePath, paint);
		canvas.setDrawFilter(drawFilter);
	}
}
