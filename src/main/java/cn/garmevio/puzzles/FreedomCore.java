/*
 * Renders a free-layout puzzle: a background, the main item, then every item with a blurred halo
 * and a solid border underneath, and finally a corner handle on the selected item. All geometry
 * uses the base class's shared scratch matrix, path, paint and point arrays, so each method resets
 * them before use and the drawing steps must not interleave. Item centres are mapped from content
 * space into view space with mapPointsForward, then scaled by item and frame scale and rotated
 * about that centre.
 */
package cn.garmevio.puzzles;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.garmevio.display.CoreViewV3;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.MathUtils;

public class FreedomCore extends CoreViewV3
{
	/**
	 * Colour of the blurred halo drawn around each item's border.
	 */
	public int shadowColor;
	/**
	 * Colour of the solid border quad drawn under each item.
	 */
	public int fillColor;
	/**
	 * borderScale and blurScale are fractions of the item's longer scaled side, giving the border
	 * thickness and the blur radius in view pixels.
	 */
	public float borderScale;
	public float blurScale;

	protected FreedomCore()
	{
		// Built with a null context and zero sizes; the colour and scale fields stay zero until
		// the caller sets them.
		super(null, 0, 0);
	}

	@Override
	protected void drawContent(Canvas cvs, int index1)
	{
		// The save/restore pair undoes the frame clip and the draw filter once the whole scene is
		// drawn.
		cvs.save();
		{
			cvs.setDrawFilter(drawFilter);
			clipToFrame(cvs);

			drawItemClipped(cvs, null, backColor);

			//draw main
			drawItem(cvs, mainItem);

			//draw items
			int size = items.size();
			// Each shadow is drawn just before its own item, so later items and their shadows
			// cover earlier items.
			for(int i = 0; i < size; i++)
			{
				ScalableShape item = items.get(i);
				drawShadow(cvs, item);
				drawItem(cvs, item);
			}

			//draw snapped item
			if(selectedIndex >= 0 && selectedIndex < items.size() && !touching)
			{
				drawSnappedItem(cvs, items.get(selectedIndex));
			}
		}
		cvs.restore();
	}

	protected void drawShadow(Canvas cvs, ScalableShape item)
	{
		// Filtering is turned off for the shadow and set back to drawFilter at the end, so later
		// bitmap draws use it again.
		cvs.setDrawFilter(null);

		// Moves the item's centre onto its view-space centre, then scales by item and frame scale
		// about that point. Rotation is left out here so the corners can be pushed outward along
		// the item's own axes.
		matrix.reset();
		tempPoint[0] = item.x + item.halfWidth;
		tempPoint[1] = item.y + item.halfHeight;
		mapPointsForward(mappedPoint, tempPoint);
		matrix.postTranslate(mappedPoint[0] - item.halfWidth, mappedPoint[1] - item.halfHeight);
		matrix.postScale(item.scaleX * frame.scaleX, item.scaleY * frame.scaleY, mappedPoint[0], mappedPoint[1]);

		// Corner order is top-left, top-right, bottom-right, bottom-left; both drawing methods
		// index mappedPoints by this order.
		cornerPoints[0] = 0;
		cornerPoints[1] = 0;
		cornerPoints[2] = item.width;
		cornerPoints[3] = 0;
		cornerPoints[4] = item.width;
		cornerPoints[5] = item.height;
		cornerPoints[6] = 0;
		cornerPoints[7] = item.height;
		matrix.mapPoints(mappedPoints, cornerPoints);

		float radius;
		// The longer scaled side sets the shadow size. Example: width 200, height 100, scaleX 1.5
		// and frame scaleX 0.5 give radius 150, and a borderScale of 0.02 then gives a 3 px
		// border.
		if(item.width > item.height)
		{
			radius = item.width * item.scaleX * frame.scaleX;
		}
		else
		{
			radius = item.height * item.scaleY * frame.scaleY;
		}

		float shadowWidth = radius * borderScale;
		float blurRadius = radius * blurScale;
		// Each corner moves outward by shadowWidth on both axes, so each side of the quad grows by
		// twice shadowWidth.
		cornerPoints[0] = mappedPoints[0] - shadowWidth;
		cornerPoints[1] = mappedPoints[1] - shadowWidth;
		cornerPoints[2] = mappedPoints[2] + shadowWidth;
		cornerPoints[3] = mappedPoints[3] - shadowWidth;
		cornerPoints[4] = mappedPoints[4] + shadowWidth;
		cornerPoints[5] = mappedPoints[5] + shadowWidth;
		cornerPoints[6] = mappedPoints[6] - shadowWidth;
		cornerPoints[7] = mappedPoints[7] + shadowWidth;

		matrix.reset();
		// Rotation about the same centre comes last, so the enlarged quad stays aligned with the
		// rotated item.
		matrix.postRotate(item.rotation, mappedPoint[0], mappedPoint[1]);
		matrix.mapPoints(mappedPoints, cornerPoints);

		path.reset();
		path.moveTo(mappedPoints[0], mappedPoints[1]);
		path.lineTo(mappedPoints[2], mappedPoints[3]);
		path.lineTo(mappedPoints[4], mappedPoints[5]);
		path.lineTo(mappedPoints[6], mappedPoints[7]);
		path.close();

		//draw shadow
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(shadowColor);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.MITER);
		// OUTER blur paints only outside the path, so the halo does not tint the fill drawn next.
		paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
		cvs.drawPath(path, paint);

		//draw fill
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		paint.setStrokeJoin(Paint.Join.MITER);
		// The fill covers the same quad, and drawContent then draws the item itself on top.
		cvs.drawPath(path, paint);

		cvs.setDrawFilter(drawFilter);
	}

	@Override
	protected void drawSnappedItem(Canvas cvs, ScalableShape item)
	{
		if(item == null) return;

		// This local array holds the item centre and shadows the field this.mappedPoint, which is
		// used further down for the inverse mapping.
		float[] mappedPoint = new float[2];

		matrix.reset();
		tempPoint[0] = item.x + item.halfWidth;
		tempPoint[1] = item.y + item.halfHeight;
		mapPointsForward(mappedPoint, tempPoint);
		matrix.postTranslate(mappedPoint[0] - item.halfWidth, mappedPoint[1] - item.halfHeight);
		matrix.postScale(item.scaleX * frame.scaleX, item.scaleY * frame.scaleY, mappedPoint[0], mappedPoint[1]);

		cornerPoints[0] = 0;
		cornerPoints[1] = 0;
		cornerPoints[2] = item.width;
		cornerPoints[3] = 0;
		cornerPoints[4] = item.width;
		cornerPoints[5] = item.height;
		cornerPoints[6] = 0;
		cornerPoints[7] = item.height;
		matrix.mapPoints(mappedPoints, cornerPoints);

		//draw start handle
		if(handleStart != null && handleStartEnabled)
		{
			float[] points = new float[8];
			// Corners grow by half the handle size and are then rotated, giving a handle-centre
			// candidate just outside each of the item's own corners.
			cornerPoints[0] = mappedPoints[0] - handleStart.halfWidth;
			cornerPoints[1] = mappedPoints[1] - handleStart.halfHeight;
			cornerPoints[2] = mappedPoints[2] + handleStart.halfWidth;
			cornerPoints[3] = mappedPoints[3] - handleStart.halfHeight;
			cornerPoints[4] = mappedPoints[4] + handleStart.halfWidth;
			cornerPoints[5] = mappedPoints[5] + handleStart.halfHeight;
			cornerPoints[6] = mappedPoints[6] - handleStart.halfWidth;
			cornerPoints[7] = mappedPoints[7] + handleStart.halfHeight;

			Matrix rotateMatrix = new Matrix();
			rotateMatrix.postRotate(item.rotation, mappedPoint[0], mappedPoint[1]);
			rotateMatrix.mapPoints(points, cornerPoints);

			// The content shape's top-left and bottom-right corners, mapped through setupMatrix,
			// give its on-screen bounds; rotateMatrix is reused for this after its points were
			// mapped.
			float[] points_clip = new float[8];
			cornerPoints[0] = 0;
			cornerPoints[1] = 0;
			cornerPoints[2] = contentShape.width;
			cornerPoints[3] = 0;
			cornerPoints[4] = contentShape.width;
			cornerPoints[5] = contentShape.height;
			cornerPoints[6] = 0;
			cornerPoints[7] = contentShape.height;
			setupMatrix(rotateMatrix, contentShape);
			rotateMatrix.mapPoints(points_clip, cornerPoints);

			// Nothing is drawn unless these bounds overlap the frame.
			if(points_clip[0] < frame.width && points_clip[1] < frame.height && points_clip[4] > 0 && points_clip[5] > 0)
			{
				// The bounds are clamped to the frame and, when wide or tall enough, inset by half
				// the handle. Example: with frame width 1000, content from -50 to 1200 and handle
				// width 60, left becomes 30 and right becomes 970.
				float left = points_clip[0] < 0 ? 0 : points_clip[0];
				float top = points_clip[1] < 0 ? 0 : points_clip[1];
				float right = points_clip[4] > frame.width ? frame.width : points_clip[4];
				float bottom = points_clip[5] > frame.height ? frame.height : points_clip[5];

				if((right - left) > handleStart.width)
				{
					left += handleStart.halfWidth;
					right -= handleStart.halfWidth;
				}
				if((bottom - top) > handleStart.height)
				{
					top += handleStart.halfHeight;
					bottom -= handleStart.halfHeight;
				}

				float center_x = (left + right) / 2f;
				float center_y = (top + bottom) / 2f;

				// The first candidate inside the bounds wins, in this order: bottom-right,
				// bottom-left, top-left, then top-right. Top-right is considered only when the end
				// handle is null or disabled.
				if(points[4] > left && points[4] < right && points[5] > top && points[5] < bottom)
				{
					tempPoint[0] = points[4];
					tempPoint[1] = points[5];
				}
				else if(points[6] > left && points[6] < right && points[7] > top && points[7] < bottom)
				{
					tempPoint[0] = points[6];
					tempPoint[1] = points[7];
				}
				else if(points[0] > left && points[0] < right && points[1] > top && points[1] < bottom)
				{
					tempPoint[0] = points[0];
					tempPoint[1] = points[1];
				}
				else if((handleEnd == null || !handleEndEnabled) && points[2] > left && points[2] < right && points[3] > top && points[3] < bottom)
				{
					tempPoint[0] = points[2];
					tempPoint[1] = points[3];
				}
				else
				{
					// When no candidate lies inside, the one nearest the bounds' centre is picked.
					// 999999 keeps top-right out when the end handle is active, and ties go to
					// bottom-right, top-right, bottom-left, then top-left.
					float dis_0 = MathUtils.distance(center_x - points[0], center_y - points[1]);
					float dis_2 = handleEnd == null || !handleEndEnabled ? MathUtils.distance(center_x - points[2], center_y - points[3]) : 999999f;
					float dis_4 = MathUtils.distance(center_x - points[4], center_y - points[5]);
					float dis_6 = MathUtils.distance(center_x - points[6], center_y - points[7]);

					float min = Math.min(dis_0, dis_2);
					min = Math.min(min, dis_4);
					min = Math.min(min, dis_6);

					if(min == dis_4)
					{
						tempPoint[0] = points[4];
						tempPoint[1] = points[5];
					}
					else if(min == dis_2)
					{
						tempPoint[0] = points[2];
						tempPoint[1] = points[3];
					}
					else if(min == dis_6)
					{
						tempPoint[0] = points[6];
						tempPoint[1] = points[7];
					}
					else
					{
						tempPoint[0] = points[0];
						tempPoint[1] = points[1];
					}
				}

				// The chosen view point is mapped back to content space, and the handle is placed
				// so its centre sits there before it is drawn through its own item matrix.
				mapPointsInverse(this.mappedPoint, tempPoint);
				handleStart.x = this.mappedPoint[0] - handleStart.halfWidth;
				handleStart.y = this.mappedPoint[1] - handleStart.halfHeight;

				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				setupItemMatrix(matrix, handleStart);
				cvs.drawBitmap(handleStart.bitmap, matrix, paint);
			}
		}
	}
}
