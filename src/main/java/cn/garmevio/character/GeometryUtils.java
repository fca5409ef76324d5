/*
 * Plane geometry helpers: intersecting two lines, merging two quadrilateral boundaries into one
 * axis-aligned box, hit-testing a point against a matrix-transformed box, and placing a scaled
 * area in a container by an alignment code. Boundaries are float[8] arrays of four corner points.
 * The first three methods return null or false, or leave the input unchanged, when an array is
 * null or the wrong length.
 */
package cn.garmevio.character;

import android.graphics.Matrix;
import android.graphics.PointF;

import cn.garmevio.graphics.ScalableShape;

public class GeometryUtils
{

	/**
	 * 求直线交点
	 * @param line1 直线一段点坐标数组{@code float[]}，长度应为4
	 * @param line2 直线一段点坐标数组{@code float[]}，长度应为4
	 * @return 交点坐标{@code float[]}，长度为2；平行或重合时返回{@code null}
	 */
	public static float[] intersectLines(float[] line1, float[] line2)
	{
		// Each line is {x1, y1, x2, y2}; a vertical line gets slope Float.MAX_VALUE, so two
		// vertical lines have equal slopes and the first check rejects them as parallel.
		float[] result = null;
		if(line1 != null && line2 != null && line1.length == 4 && line2.length == 4)
		{
			float x = line1[0], y = line1[1], _x = line1[2], _y = line1[3];
			float _x_ = line2[0], _y_ = line2[1], x_ = line2[2], y_ = line2[3];
			boolean vertical = (x - _x) == 0;
			boolean vertical_ = (_x_ - x_) == 0;
			float kl1 = Float.MAX_VALUE; // 斜率
			float kl2 = Float.MAX_VALUE; // 斜率
			if(!vertical) kl1 = (y - _y) / (x - _x);
			if(!vertical_) kl2 = (_y_ - y_) / (_x_ - x_);
			if(kl1 == kl2) return null; // line1 与 line2 平行或重合
			if(vertical && vertical_)
			{
				return null; // line1 与 line2 垂直，且平行于y轴，平行或重合
			}
			else
			{
				if(vertical)
				{
					// line1 is vertical, so x stays line1's x and y is read off line2 at that x.
					y = kl2 != 0 ? kl2 * (x - x_) + y_ : _y_;
				}
				else if(vertical_)
				{
					// line2 is vertical: x becomes its x, and y is read off line1 there, or stays
					// line1's y when line1 is horizontal.
					if(kl1 != 0) y = kl1 * (_x_ - _x) + _y;
					x = _x_;
				}
				else if(kl1 == 0)
				{
					x = (y - y_) / kl2 + x_;
				}
				else if(kl2 == 0)
				{
					x = (_y_ - _y) / kl1 + _x;
					y = _y_;
				}
				else
				{
					// Solves kl1*(x-_x)+_y = kl2*(x-x_)+y_; e.g. (0,0)-(1,1) and (0,2)-(2,0) give
					// kl1 1, kl2 -1, x (1+2-1)/2 = 1, y 1.
					x = (kl1 * _x - x_ * kl2 + y_ - _y) / (kl1 - kl2);
					y = kl1 * (x - _x) + _y;
				}
			}
			result = new float[]{x, y};
		}
		return result;
	}

	/**
	 * 合并多边形边界，结果写入{@code bound}
	 * @param bound 多边形边界坐标数组{@code float[]}，长度应为8
	 * @param partialBound 多边形边界坐标数组{@code float[]}，长度与{@code bound}相同
	 */
	public static void mergeBounds(float[] bound, float[] partialBound)
	{
		// Corner order does not matter: x comes from even indices, y from odd ones. bound is
		// overwritten with the box around both inputs, corners clockwise from (minX, minY); x
		// spans 0..10 and 5..20 merge to 0..20.
		if(bound != null && partialBound != null && bound.length == partialBound.length && bound.length == 8)
		{
			float minX0 = Math.min(bound[0], bound[2]);
			float maxX0 = Math.max(bound[0], bound[2]);
			float minY0 = Math.min(bound[1], bound[5]);
			float maxY0 = Math.max(bound[1], bound[5]);
			minX0 = Math.min(minX0, bound[4]);
			maxX0 = Math.max(maxX0, bound[4]);
			minY0 = Math.min(minY0, bound[3]);
			maxY0 = Math.max(maxY0, bound[3]);
			minX0 = Math.min(minX0, bound[6]);
			maxX0 = Math.max(maxX0, bound[6]);
			minY0 = Math.min(minY0, bound[7]);
			maxY0 = Math.max(maxY0, bound[7]);
			float minX1 = Math.min(partialBound[0], partialBound[2]);
			float maxX1 = Math.max(partialBound[0], partialBound[2]);
			float minY1 = Math.min(partialBound[1], partialBound[5]);
			float maxY1 = Math.max(partialBound[1], partialBound[5]);
			minX1 = Math.min(minX1, partialBound[4]);
			maxX1 = Math.max(maxX1, partialBound[4]);
			minY1 = Math.min(minY1, partialBound[3]);
			maxY1 = Math.max(maxY1, partialBound[3]);
			minX1 = Math.min(minX1, partialBound[6]);
			maxX1 = Math.max(maxX1, partialBound[6]);
			minY1 = Math.min(minY1, partialBound[7]);
			maxY1 = Math.max(maxY1, partialBound[7]);
			float minX = Math.min(minX0, minX1);
			float minY = Math.min(minY0, minY1);
			float maxX = Math.max(maxX0, maxX1);
			float maxY = Math.max(maxY0, maxY1);
			bound[0] = minX;
			bound[1] = minY;
			bound[2] = maxX;
			bound[3] = minY;
			bound[4] = maxX;
			bound[5] = maxY;
			bound[6] = minX;
			bound[7] = maxY;
		}
	}

	/**
	 * 指定点是否在经矩阵变换的四边形内部
	 * @param matrix 作用于四边形的变换矩阵
	 * @param bound 四边形边界点坐标数组，尺寸为8；四个顶点依次为左上角、右上角、右下角、左下角
	 * @param x 指定点x坐标
	 * @param y 指定点y坐标
	 * @return 是否在四边形内部
	 */
	public static boolean isPointInQuad(Matrix matrix, float[] bound, float x, float y)
	{
		boolean result = false;
		if(matrix != null && bound != null && bound.length == 8)
		{
			// The point is mapped back into untransformed coordinates and tested against the box
			// spanned by indices 0 and 2 for x and 1 and 5 for y, treating the quad as an
			// axis-aligned rectangle; edges count as inside.
			Matrix inverse = new Matrix();
			matrix.invert(inverse);
			float[] dst = new float[2];
			float[] src = new float[]{x, y};
			inverse.mapPoints(dst, src);
			float minX = bound[0] < bound[2] ? bound[0] : bound[2];
			float maxX = bound[0] < bound[2] ? bound[2] : bound[0];
			float minY = bound[1] < bound[5] ? bound[1] : bound[5];
			float maxY = bound[1] < bound[5] ? bound[5] : bound[1];
			if(dst[0] >= minX && dst[0] <= maxX && dst[1] >= minY && dst[1] <= maxY)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * 计算按指定对齐类型在容器中的对齐位置
	 * @param pivotOffset 区域的初始位移
	 * @param paddingRatio 边距占容器宽高的比例
	 * @param align 对齐类型
	 * @param containerSize 容器宽高
	 * @param subSize 区域宽高（未缩放）
	 * @param shape 缩放模块
	 * @return 相应的位移修正后的区域位移
	 */
	public static PointF computeAlignedPosition(float[] pivotOffset, float[] paddingRatio, String align, float[] containerSize, int[] subSize, ScalableShape shape)
	{
		PointF bound = new PointF();
		float pivotOffsetX = pivotOffset[0], pivotOffsetY = pivotOffset[1], width = subSize[0] * shape.scaleX, height = subSize[1] * shape.scaleY;
		float containerWidth = containerSize[0], containerHeight = containerSize[1];
		float dicX = containerWidth * paddingRatio[0], dicY = containerHeight * paddingRatio[1];
		// Scaling about the pivot shifts the origin by (scale - 1) * pivot; scaleX 1.5 with pivotX
		// 100 gives 50.
		float shapeDicX = shape.scaleX * shape.pivotX - shape.pivotX, shapeDicY = shape.scaleY * shape.pivotY - shape.pivotY;
		// align must be non-null. Each code adds all or half of the free space (container minus
		// scaled size) on x, y or both; other codes add nothing. Width 1000, scaled width 300,
		// code b adds 350.
		if(align.equals("c"))
		{
			pivotOffsetX += (containerWidth - width);
		}
		else if(align.equals("b"))
		{
			pivotOffsetX += (containerWidth - width) / 2f;
		}
		else if(align.equals("d"))
		{
			pivotOffsetY += (containerHeight - height) / 2f;
		}
		else if(align.equals("e"))
		{
			pivotOffsetX += (containerWidth - width) / 2f;
			pivotOffsetY += (containerHeight - height) / 2f;
		}
		else if(align.equals("f"))
		{
			pivotOffsetX += (containerWidth - width);
			pivotOffsetY += (containerHeight - height) / 2f;
		}
		else if(align.equals("g"))
		{
			pivotOffsetY += (containerHeight - height);
		}
		else if(align.equals("h"))
		{
			pivotOffsetX += (containerWidth - width) / 2f;
			pivotOffsetY += (containerHeight - height);
		}
		else if(align.equals("i"))
		{
			pivotOffsetX += (containerWidth - width);
			pivotOffsetY += (containerHeight - height);
		}
		// 边距按 1024/640 比例放大
		bound.x = pivotOffsetX + dicX * 1024f / 640f + shapeDicX;
		// paddingRatio 0.05 on width 1000 gives dicX 50, adding 80.
		bound.y = pivotOffsetY + dicY * 1024f / 640f + shapeDicY;
		return bound;
	}

}
