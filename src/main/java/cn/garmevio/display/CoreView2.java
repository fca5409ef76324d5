package cn.garmevio.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.graphics.Shape;
import cn.garmevio.imagecore.ProcessorV2;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * Scene editor that draws into cacheBitmap and redraws the bitmap only after invalidateCache().
 * gestureMode picks the target: 1 moves and zooms baseItem, 4 moves, rotates and zooms centerItem,
 * 8 picks and edits entries of items. Any other mode leaves no active item.
 */
@Deprecated
public class CoreView2 extends BaseView2
{
	public interface OnItemSelectedListener2
	{
		void onItemSelected(int val);
	}

	protected boolean isDragging;
	protected boolean isHoldingItem;
	/**
	 * 1 means the prevItem handle was grabbed (rotate and zoom about the item's centre). 2 means
	 * the nextItem handle was grabbed (scale by dragging the top-right corner).
	 */
	protected int holdMode;

	protected Bitmap cacheBitmap;
	protected boolean cacheDirty;
	protected int gestureMode;

	protected OnItemSelectedListener2 listener;
	protected ScalableShape prevItem;
	protected ScalableShape nextItem;
	protected boolean prevEnabled;
	protected boolean nextEnabled;

	protected Matrix inverseMatrix;

	protected PaintFlagsDrawFilter drawFilter;
	protected Paint paint;
	protected Matrix tempMatrix;
	protected float[] mappedPoints;
	protected float[] cornerPoints;
	protected Path strokePath;
	protected PorterDuffXfermode clearMode;
	protected float[] targetPoint;
	protected float[] tempPoint;
	private float downCenterX; // 记录按下时图片中心点x,非图片左上角pivot
	private float downCenterY; // 记录按下时图片中心点y

	protected float[] localPoint;
	protected float[] localInput;

	public ScalableShape centerItem;
	public float scaleFactor; // 限制中间图层的移动范围
	public ScalableShape background;
	public int bgColor;
	/**
	 * Drawn in list order, so later entries cover earlier ones. Selecting an entry moves it to the
	 * end.
	 */
	public ArrayList<ScalableShape> items;
	/**
	 * -1 means nothing is selected. Otherwise it is an index into items.
	 */
	protected int selectedIndex;
	public ScalableShape overlayItem;

	protected void drawToBitmap(Bitmap target, int mode)
	{
		Canvas canvas = new Canvas(target);
		canvas.setDrawFilter(drawFilter);
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// 调整clip rect,使其不超出画布范围
		this.updateMatrix(tempMatrix, this.canvasItem);
		cornerPoints[0] = 0;
		cornerPoints[1] = 0;
		cornerPoints[2] = this.canvasItem.width;
		cornerPoints[3] = 0;
		cornerPoints[4] = this.canvasItem.width;
		cornerPoints[5] = this.canvasItem.height;
		cornerPoints[6] = 0;
		cornerPoints[7] = this.canvasItem.height;

		tempMatrix.mapPoints(this.mappedPoints, this.cornerPoints);
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(0xFFFFFFFF);
		paint.setXfermode(this.clearMode);
		// Only corners 0 and 2 are used as the clip's left-top and right-bottom. Left and top are
		// clamped at 0 or nudged inward by half a pixel. Right and bottom are truncated, then
		// capped at baseItem's size. Example: 10.3..200.7 becomes 10.8..200.0, so partly covered
		// edge pixels stay cleared.
		if(mappedPoints[0] < 0.0f)
		{
			mappedPoints[0] = 0.0f;
		}
		else if(mappedPoints[0] != (int)mappedPoints[0])
		{
			mappedPoints[0] += 0.5f;
		}
		if(mappedPoints[1] < 0.0f)
		{
			mappedPoints[1] = 0.0f;
		}
		else if(mappedPoints[1] != (int)mappedPoints[1])
		{
			mappedPoints[1] += 0.5f;
		}
		mappedPoints[4] = (int)mappedPoints[4];
		mappedPoints[5] = (int)mappedPoints[5];
		if(mappedPoints[4] > baseItem.width)
		{
			mappedPoints[4] = baseItem.width;
		}
		if(mappedPoints[5] > baseItem.height)
		{
			mappedPoints[5] = baseItem.height;
		}
		canvas.clipRect(mappedPoints[0], mappedPoints[1], mappedPoints[4], mappedPoints[5]);
		canvas.drawColor(this.bgColor);

		if(this.background != null)
		{
			// 获取画布的中点坐标
			this.targetPoint[0] = this.canvasItem.translateX + this.canvasItem.pivotX;
			this.targetPoint[1] = this.canvasItem.translateY + this.canvasItem.pivotY;
			// 转换为显示坐标
			this.toScreenPoint(this.tempPoint, this.targetPoint);
			float halfWidth = this.canvasItem.pivotX * this.canvasItem.scaleX * this.baseItem.scaleX;
			float halfHeight = this.canvasItem.pivotY * this.canvasItem.scaleY * this.baseItem.scaleY;
			float left = this.tempPoint[0] - halfWidth;
			float top = this.tempPoint[1] - halfHeight;
			// 剔除边界
			float clipLeft = left < 0 ? 0 : left;
			float clipTop = top < 0 ? 0 : top;
			float right = this.tempPoint[0] + halfWidth;
			if(right > target.getWidth())
			{
				right = target.getWidth();
			}
			float bottom = this.tempPoint[1] + halfHeight;
			if(bottom > target.getHeight())
			{
				bottom = target.getHeight();
			}

			if(clipLeft < target.getWidth() && clipTop < target.getHeight() && right > 0 && bottom > 0)
			{
				BitmapShader shader = null;
				canvas.save();
				// Translating to the canvas's top-left makes the REPEAT tiles start at the canvas
				// corner. Translating to the clipped corner would shift the tiles instead.
				canvas.translate(left, top);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				shader = new BitmapShader(this.background.bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
				paint.setShader(shader);
				// 去掉可能存在超出画布边界区域的部分
				canvas.drawRect(clipLeft - left, clipTop - top, right - left, bottom - top, paint);
				canvas.restore();
			}
		}
		if(this.centerItem != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			this.updateMatrix(tempMatrix, this.centerItem);
			canvas.drawBitmap(this.centerItem.bitmap, tempMatrix, paint);
		}
		if(this.overlayItem != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			this.updateMatrix(tempMatrix, this.overlayItem);
			canvas.drawBitmap(this.overlayItem.bitmap, tempMatrix, paint);
		}
		for(int i = 0, count = this.items.size(); i < count; ++i)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			ScalableShape item = this.items.get(i);
			this.updateMatrix(tempMatrix, item);
			canvas.drawBitmap(item.bitmap, tempMatrix, paint);
		}
		if(this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
		{

			ScalableShape item = this.items.get(this.selectedIndex);
			this.updateMatrix(tempMatrix, item);
			cornerPoints[0] = 0;
			cornerPoints[1] = 0;
			cornerPoints[2] = item.width;
			cornerPoints[3] = 0;
			cornerPoints[4] = item.width;
			cornerPoints[5] = item.height;
			cornerPoints[6] = 0;
			cornerPoints[7] = item.height;

			tempMatrix.mapPoints(this.mappedPoints, this.cornerPoints);
			paint.reset();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xA0FFFFFF);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			paint.setStrokeJoin(Paint.Join.MITER);
			paint.setStrokeWidth(2);
			this.strokePath.reset();
			this.strokePath.moveTo(this.mappedPoints[0], this.mappedPoints[1]);
			this.strokePath.lineTo(this.mappedPoints[2], this.mappedPoints[3]);
			this.strokePath.lineTo(this.mappedPoints[4], this.mappedPoints[5]);
			this.strokePath.lineTo(this.mappedPoints[6], this.mappedPoints[7]);
			this.strokePath.close();
			canvas.drawPath(this.strokePath, paint);

			// Handles are drawn only while no finger is down. Corners are mapped without rotation
			// here, so pairs 0/1, 2/3, 4/5 and 6/7 are top-left, top-right, bottom-right and
			// bottom-left around the screen centre.
			if(!this.isDragging)
			{
				tempMatrix.reset();
				this.targetPoint[0] = item.translateX + item.pivotX;
				this.targetPoint[1] = item.translateY + item.pivotY;
				float[] centerPoint = new float[2];
				this.toScreenPoint(centerPoint, this.targetPoint);
				tempMatrix.postTranslate(centerPoint[0] - item.pivotX, centerPoint[1] - item.pivotY);
				tempMatrix.postScale(item.scaleX * this.baseItem.scaleX, item.scaleY * this.baseItem.scaleY, centerPoint[0], centerPoint[1]);

				this.cornerPoints[0] = 0;
				this.cornerPoints[1] = 0;
				this.cornerPoints[2] = item.width;
				this.cornerPoints[3] = 0;
				this.cornerPoints[4] = item.width;
				this.cornerPoints[5] = item.height;
				this.cornerPoints[6] = 0;
				this.cornerPoints[7] = item.height;
				tempMatrix.mapPoints(this.mappedPoints, this.cornerPoints);

				if(this.prevItem != null && this.prevEnabled)
				{
					float[] rotatedPoints = new float[8];
					// Each corner is pushed diagonally outward by the handle's pivot, then rotated
					// with the item. Example: top-left (100,100) with pivot (20,20) becomes
					// (80,80).
					this.cornerPoints[0] = this.mappedPoints[0] - this.prevItem.pivotX;
					this.cornerPoints[1] = this.mappedPoints[1] - this.prevItem.pivotY;
					this.cornerPoints[2] = this.mappedPoints[2] + this.prevItem.pivotX;
					this.cornerPoints[3] = this.mappedPoints[3] - this.prevItem.pivotY;
					this.cornerPoints[4] = this.mappedPoints[4] + this.prevItem.pivotX;
					this.cornerPoints[5] = this.mappedPoints[5] + this.prevItem.pivotY;
					this.cornerPoints[6] = this.mappedPoints[6] - this.prevItem.pivotX;
					this.cornerPoints[7] = this.mappedPoints[7] + this.prevItem.pivotY;
					Matrix rotateMatrix = new Matrix();
					rotateMatrix.postRotate(item.rotation, centerPoint[0], centerPoint[1]);
					rotateMatrix.mapPoints(rotatedPoints, this.cornerPoints);
					float[] bounds = new float[8];
					this.cornerPoints[0] = 0;
					this.cornerPoints[1] = 0;
					this.cornerPoints[2] = this.canvasItem.width;
					this.cornerPoints[3] = 0;
					this.cornerPoints[4] = this.canvasItem.width;
					this.cornerPoints[5] = this.canvasItem.height;
					this.cornerPoints[6] = 0;
					this.cornerPoints[7] = this.canvasItem.height;
					this.updateMatrix(rotateMatrix, this.canvasItem);
					rotateMatrix.mapPoints(bounds, this.cornerPoints);
					// If the canvas is fully off screen, prevItem keeps its previous translate and
					// is not drawn. isSelectTarget still tests that old position.
					if(bounds[0] < this.baseItem.width && bounds[1] < this.baseItem.height && bounds[4] > 0 && bounds[5] > 0)
					{
						float left = bounds[0] < 0 ? 0 : bounds[0];
						float top = bounds[1] < 0 ? 0 : bounds[1];
						float right = bounds[4] > this.baseItem.width ? this.baseItem.width : bounds[4];
						float bottom = bounds[5] > this.baseItem.height ? this.baseItem.height : bounds[5];
						// The visible area shrinks by the handle's pivot on each side, but only
						// when it is larger than the handle. A corner inside it can then show the
						// whole handle.
						if(right - left > this.prevItem.width)
						{
							left += this.prevItem.pivotX;
							right -= this.prevItem.pivotX;
						}
						if(bottom - top > this.prevItem.height)
						{
							top += this.prevItem.pivotY;
							bottom -= this.prevItem.pivotY;
						}
						float centerX = (left + right) / 2.0f;
						float centerY = (top + bottom) / 2.0f;
						// Preference order is bottom-right, bottom-left, top-left, then top-right.
						// Top-right is allowed only when no next handle is shown, because nextItem
						// sits there.
						if(rotatedPoints[4] > left && rotatedPoints[4] < right && rotatedPoints[5] > top && rotatedPoints[5] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[4];
							this.targetPoint[1] = rotatedPoints[5];
						}
						else if(rotatedPoints[6] > left && rotatedPoints[6] < right && rotatedPoints[7] > top && rotatedPoints[7] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[6];
							this.targetPoint[1] = rotatedPoints[7];
						}
						else if(rotatedPoints[0] > left && rotatedPoints[0] < right && rotatedPoints[1] > top && rotatedPoints[1] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[0];
							this.targetPoint[1] = rotatedPoints[1];
						}
						else if((this.nextItem == null || !this.nextEnabled) && rotatedPoints[2] > left && rotatedPoints[2] < right && rotatedPoints[3] > top && rotatedPoints[3] < bottom)
						{
							this.targetPoint[0] = rotatedPoints[2];
							this.targetPoint[1] = rotatedPoints[3];
						}
						else
						{
							// 取离可见区域中心最近的角
							float prevDist = MathUtils.distance(centerX - rotatedPoints[0], centerY - rotatedPoints[1]);
							// 999999 keeps top-right out of the nearest-corner choice while
							// nextItem is shown. On ties, the first matching branch below wins.
							float nextDist = this.nextItem != null && this.nextEnabled ? 999999.0f : MathUtils.distance(centerX - rotatedPoints[2], centerY - rotatedPoints[3]);
							float currentDist = MathUtils.distance(centerX - rotatedPoints[4], centerY - rotatedPoints[5]);
							float prevDist2 = MathUtils.distance(centerX - rotatedPoints[6], centerY - rotatedPoints[7]);
							float minDist = Math.min(Math.min(Math.min(prevDist, nextDist), currentDist), prevDist2);
							if(minDist == currentDist)
							{
								this.targetPoint[0] = rotatedPoints[4];
								this.targetPoint[1] = rotatedPoints[5];
							}
							else if(minDist == nextDist)
							{
								this.targetPoint[0] = rotatedPoints[2];
								this.targetPoint[1] = rotatedPoints[3];
							}
							else if(minDist == prevDist2)
							{
								this.targetPoint[0] = rotatedPoints[6];
								this.targetPoint[1] = rotatedPoints[7];
							}
							else
							{
								this.targetPoint[0] = rotatedPoints[0];
								this.targetPoint[1] = rotatedPoints[1];
							}
						}
						this.toLogicPoint(this.tempPoint, this.targetPoint);
						this.prevItem.translateX = this.tempPoint[0] - this.prevItem.pivotX;
						this.prevItem.translateY = this.tempPoint[1] - this.prevItem.pivotY;
						paint.reset();
						paint.setAntiAlias(true);
						paint.setFilterBitmap(true);
						this.setMatrixFor(tempMatrix, this.prevItem);
						canvas.drawBitmap(this.prevItem.bitmap, tempMatrix, paint);
					}
				}
				if(this.nextItem != null && this.nextEnabled)
				{
					// nextItem always goes at the rotated top-right corner and is never kept
					// inside the visible area. mappedPoints is overwritten here.
					this.cornerPoints[0] = this.mappedPoints[0] - this.nextItem.pivotX;
					this.cornerPoints[1] = this.mappedPoints[1] - this.nextItem.pivotY;
					this.cornerPoints[2] = this.mappedPoints[2] + this.nextItem.pivotX;
					this.cornerPoints[3] = this.mappedPoints[3] - this.nextItem.pivotY;
					this.cornerPoints[4] = this.mappedPoints[4] + this.nextItem.pivotX;
					this.cornerPoints[5] = this.mappedPoints[5] + this.nextItem.pivotY;
					this.cornerPoints[6] = this.mappedPoints[6] - this.nextItem.pivotX;
					this.cornerPoints[7] = this.mappedPoints[7] + this.nextItem.pivotY;
					tempMatrix.reset();
					tempMatrix.postRotate(item.rotation, centerPoint[0], centerPoint[1]);
					tempMatrix.mapPoints(this.mappedPoints, this.cornerPoints);
					this.targetPoint[0] = this.mappedPoints[2];
					this.targetPoint[1] = this.mappedPoints[3];
					this.toLogicPoint(this.tempPoint, this.targetPoint);
					this.nextItem.translateX = this.tempPoint[0] - this.nextItem.pivotX;
					this.nextItem.translateY = this.tempPoint[1] - this.nextItem.pivotY;
					paint.reset();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					this.setMatrixFor(tempMatrix, this.nextItem);
					canvas.drawBitmap(this.nextItem.bitmap, tempMatrix, paint);
				}

			}

		}
	}

	/**
	 * Builds a screen matrix with flip, translate and rotation but no scale. Handles are drawn and
	 * hit-tested at bitmap pixel size whatever the zoom.
	 */
	protected void setMatrixFor(Matrix matrix, ScalableShape item)
	{
		float[] target = new float[2];
		target[0] = item.translateX + item.pivotX;
		target[1] = item.translateY + item.pivotY;
		float[] result = new float[2];
		this.toScreenPoint(result, target);
		matrix.reset();

		if(item.flip == Shape.Flip.VERTICAL)
		{
			// A vertical flip maps y to height - y, so the flipped bitmap still spans 0..height
			// before translation. Only one flip axis is applied.
			matrix.setValues(new float[] {1, 0, 0, 0, -1, item.height, 0, 0, 1});
		}
		else if(item.flip == Shape.Flip.HORIZONTAL)
		{
			matrix.setValues(new float[] {-1, 0, item.width, 0, 1, 0, 0, 0, 1});
		}

		matrix.postTranslate(result[0] - item.pivotX, result[1] - item.pivotY);
		matrix.postRotate(item.rotation, result[0], result[1]);
	}

	@Override
	protected void onTouchEnd(MotionEvent e)
	{
		this.onTouchUp(e);
	}

	@Override
	protected void onTouchMove(MotionEvent e)
	{
		if(this.activeItem != null)
		{
			switch(this.gestureMode)
			{
				case 1:
				{
					this.dragTo(e.getX(), e.getY());
					this.invalidateCache();
				}
				break;
				case 4:
				{
					this.dragScaledTo(e.getX(), e.getY());
					this.invalidateCache();
				}
				break;
				case 8:
				{
					if(isHoldingItem)
					{
						switch(holdMode)
						{
							case 1:
								// The angle and distance are taken from the item's screen centre,
								// stored at touch-down, to the finger. So this rotates and zooms
								// about the centre.
								this.updateRotation(downCenterX, downCenterY, e.getX(), e.getY());
								break;
							case 2:
								this.updateCropPoint(e.getX(), e.getY());
						}
					}
					else
					{
						this.dragScaledTo(e.getX(), e.getY());
					}
					this.invalidateCache();
				}
				break;
			}
		}
	}

	@Override
	protected void onPointerMove(MotionEvent e)
	{
		if(this.activeItem != null)
		{
			switch(this.gestureMode)
			{
				case 1:
				{
					this.onPinchMove(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
					this.invalidateCache();
				}
				break;
				case 4:
				case 8:
				{
					// Each two-finger move re-applies a drag to the midpoint, rotation and zoom
					// against the values recorded in startPinch.
					this.onPinchStart(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
					this.invalidateCache();
				}
				break;
			}
		}
	}

	@Override
	protected void onTouchDown(MotionEvent event)
	{
		this.isDragging = true;
		switch(this.gestureMode)
		{
			case 1:
			{
				this.activeItem = this.baseItem;
				this.setTouchOrigin(this.touchX, this.touchY);
			}
			break;
			case 4:
			{
				this.activeItem = this.centerItem;
				this.setTouchOrigin(this.touchX, this.touchY);
			}
			break;
			case 8:
			{
				// Handles are tested before items, so a tap on a handle that overlaps an item
				// edits the selected item instead of picking a new one.
				if(selectedIndex >= 0 && prevItem != null && isSelectTarget(prevItem, this.touchX, this.touchY))
				{
					this.activeItem = this.items.get(selectedIndex);
					isHoldingItem = true;
					holdMode = 1;
					float[] center = new float[2];
					center[0] = this.activeItem.translateX + this.activeItem.pivotX;
					center[1] = this.activeItem.translateY + this.activeItem.pivotY;
					float[] result = new float[2];
					this.toScreenPoint(result, center);
					this.downCenterX = result[0];
					this.downCenterY = result[1];
					this.beginRotateZoom(result[0], result[1], this.touchX, this.touchY);
				}
				else if(selectedIndex >= 0 && nextItem != null && isSelectTarget(nextItem, this.touchX, this.touchY))
				{
					this.activeItem = this.items.get(selectedIndex);
					isHoldingItem = true;
					holdMode = 2;
					this.recordTouchOffset(this.touchX, this.touchY);
				}
				else
				{
					int index = this.findItemIndex(this.items, this.touchX, this.touchY);
					if(index >= 0)
					{
						this.activeItem = this.items.get(index);
						// Moving the hit entry to the end of the list draws it on top and makes
						// selectedIndex always the last index. listener must be set, because it is
						// called without a null check.
						this.items.remove(index);
						this.items.add(this.activeItem);
						this.selectedIndex = this.items.size() - 1;
						isHoldingItem = false;

						this.setTouchOrigin(this.touchX, this.touchY);
						this.listener.onItemSelected(this.selectedIndex);

						this.invalidateCache();
					}
					else
					{
						// The listener is notified only when a selection is actually cleared.
						if(this.selectedIndex >= 0)
						{
							this.selectedIndex = -1;
							this.listener.onItemSelected(this.selectedIndex);
							this.invalidateCache();
						}
						isHoldingItem = false;
						this.activeItem = null;
					}
				}
			}
			break;
			default:
				this.activeItem = null;
				break;
		}
	}

	@Override
	protected void onTouchUp(MotionEvent event)
	{
		this.isDragging = false;
		isHoldingItem = false;
		if(this.gestureMode == 4)
		{
			// 限制中间图层的位置不超出范围
			if(this.centerItem != null && this.centerItem == this.activeItem)
			{
				// The same limit, taken from the canvas's longer side, is used for both axes.
				float limit;
				if(this.canvasItem.width > this.canvasItem.height)
				{
					limit = this.scaleFactor * this.canvasItem.width * this.canvasItem.scaleX;
				}
				else
				{
					limit = this.scaleFactor * this.canvasItem.height * this.canvasItem.scaleY;
				}
				float halfW = this.canvasItem.scaleX * this.canvasItem.pivotX;
				float halfH = this.canvasItem.scaleY * this.canvasItem.pivotY;
				float minX = this.canvasItem.translateX + this.canvasItem.pivotX - halfW;
				float minY = this.canvasItem.translateY + this.canvasItem.pivotY - halfH;
				float maxX = this.canvasItem.translateX + this.canvasItem.pivotX + halfW;
				float maxY = this.canvasItem.translateY + this.canvasItem.pivotY + halfH;
				float w = this.centerItem.pivotX * this.centerItem.scaleX;
				float h = this.centerItem.pivotY * this.centerItem.scaleY;
				// When centerItem's scaled half-size exceeds limit, its centre may travel beyond
				// the canvas edge by the excess. Example: limit 500 and w 800 widen minX and maxX
				// by 300 each.
				if(w > limit)
				{
					minX -= w - limit;
					maxX += w - limit;
				}
				if(h > limit)
				{
					minY -= h - limit;
					maxY += h - limit;
				}
				float left = this.centerItem.translateX + this.centerItem.pivotX;
				float top = this.centerItem.translateY + this.centerItem.pivotY;
				if(left < minX)
				{
					this.centerItem.translateX = minX - this.centerItem.pivotX;
				}
				else if(left > maxX)
				{
					this.centerItem.translateX = maxX - this.centerItem.pivotX;
				}
				if(top < minY)
				{
					this.centerItem.translateY = minY - this.centerItem.pivotY;
				}
				else if(top > maxY)
				{
					this.centerItem.translateY = maxY - this.centerItem.pivotY;
				}
			}
		}
		this.activeItem = null;
		this.invalidateCache();
	}

	@Override
	protected void onTouchCancel(MotionEvent e)
	{
		// Unlike onTouchUp, this neither clamps centerItem nor marks the cache dirty.
		this.isDragging = false;
		isHoldingItem = false;
		this.activeItem = null;
	}

	protected void updateZoom(float x1, float y1, float x2, float y2)
	{
		float distance = MathUtils.distance(x1 - x2, y1 - y2);
		// Finger gaps of 10 px or less are ignored. Scale is relative to the gap at the start.
		// Example: start gap 200, now 300, start scale 0.8 gives 1.2.
		if(distance > 10)
		{
			float percent = distance / pinchDistance;
			float sx = this.startScaleX * percent;
			float sy = this.startScaleY * percent;
			this.activeItem.setScale(sx, sy);
		}
	}

	protected void onPinchMove(float x1, float y1, float x2, float y2)
	{
		float cx = (x1 + x2) / 2.0f;
		float cy = (y1 + y2) / 2.0f;
		this.dragTo(cx, cy);
		this.updateZoom(x1, y1, x2, y2);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(this.cacheBitmap != null && this.canvasItem.width > 0 && this.canvasItem.height > 0)
		{
			if(this.cacheDirty)
			{
				this.drawToBitmap(this.cacheBitmap, this.gestureMode);
				this.cacheDirty = false;
			}
			canvas.save();
			canvas.setDrawFilter(this.drawFilter);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(this.cacheBitmap, 0, 0, paint);
			canvas.restore();
		}
	}

	/**
	 * Direction in degrees from (x2,y2) to (x1,y1) in screen coordinates, in the range -90..270.
	 * Example: (0,0) against (10,10) gives 45 + 180 = 225. Identical points give 90.
	 */
	protected void updateAngle(float x1, float y1, float x2, float y2)
	{
		if(y1 - y2 != 0)
		{
			this.startAngle = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
			{
				this.startAngle += 180;
			}
		}
		else if(x1 >= x2)
		{
			this.startAngle = 0;
		}
		else
		{
			this.startAngle = 180;
		}
		if(x1 - x2 == 0)
		{
			if(y1 >= y2)
			{
				this.startAngle = 90;
			}
			else
			{
				this.startAngle = -90;
			}
		}
		this.startRotation = this.activeItem.rotation;
	}

	protected void updateRotation(float x1, float y1, float x2, float y2)
	{
		this.rotateToAngle(x1, y1, x2, y2);
		this.updateZoom(x1, y1, x2, y2);
	}

	protected void recordScale(float x1, float y1, float x2, float y2)
	{
		this.pinchDistance = MathUtils.distance(x1 - x2, y1 - y2);
		this.startScaleX = this.activeItem.scaleX;
		this.startScaleY = this.activeItem.scaleY;
	}

	protected void dragScaledTo(float x, float y)
	{
		// A screen delta is divided by baseItem's scale to get logic units. Example: base scale 2
		// and a 100 px move shift the item by 50.
		this.activeItem.translateX = (x - this.grabOffsetX) / this.baseItem.scaleX + this.startX;
		this.activeItem.translateY = (y - this.grabOffsetY) / this.baseItem.scaleY + this.startY;
	}

	protected void updateCropPoint(float x, float y)
	{
		this.localInput[0] = x + this.grabOffsetX;
		this.localInput[1] = y + this.grabOffsetY;
		this.inverseMatrix.mapPoints(this.localPoint, this.localInput);
		// Clamping keeps the corner right of and above the pivot, so neither scale can go
		// negative. Zero is allowed. X and Y scale independently.
		if(this.localPoint[0] < this.activeItem.pivotX)
		{
			this.localPoint[0] = this.activeItem.pivotX;
		}
		if(this.localPoint[1] > this.activeItem.pivotY)
		{
			this.localPoint[1] = this.activeItem.pivotY;
		}
		// The new half-size over the half-width gives the scale. Example: width 100, pivot 50,
		// local x 150 gives (150-50)*2/100 = 2.
		this.activeItem.setScale((this.localPoint[0] - this.activeItem.pivotX) * 2 / this.activeItem.width, (this.activeItem.pivotY - this.localPoint[1]) * 2 / this.activeItem.height);
	}

	@Override
	protected void onTouchBegin(MotionEvent e)
	{
		// Routes through onTouchEnd to onTouchUp. This ends any drag, clamps centerItem in mode 4
		// and redraws.
		this.onTouchEnd(e);
	}

	protected void startMultiTouch(float x1, float y1, float x2, float y2)
	{
		this.setTouchOrigin((x1 + x2) / 2.0f, (y1 + y2) / 2.0f);
		this.recordScale(x1, y1, x2, y2);
	}

	protected void beginRotateZoom(float x1, float y1, float x2, float y2)
	{
		this.updateAngle(x1, y1, x2, y2);
		this.recordScale(x1, y1, x2, y2);
	}

	protected void dragTo(float x, float y)
	{
		this.activeItem.translateX = x - this.grabOffsetX + this.startX;
		this.activeItem.translateY = y - this.grabOffsetY + this.startY;
	}

	protected void recordTouchOffset(float x, float y)
	{
		Matrix matrix = new Matrix();
		float[] point = new float[2];
		point[0] = this.activeItem.translateX + this.activeItem.pivotX;
		point[1] = this.activeItem.translateY + this.activeItem.pivotY;
		float[] result = new float[2];
		this.toScreenPoint(result, point);
		matrix.postTranslate(result[0] - this.activeItem.pivotX, result[1] - this.activeItem.pivotY);
		matrix.postScale(this.activeItem.scaleX * this.baseItem.scaleX, this.activeItem.scaleY * this.baseItem.scaleY, result[0], result[1]);
		matrix.postRotate(this.activeItem.rotation, result[0], result[1]);
		this.localInput[0] = this.activeItem.width;
		this.localInput[1] = 0;
		matrix.mapPoints(this.localPoint, this.localInput);
		// The offset from finger to corner is added back in updateCropPoint, so the corner follows
		// the finger without jumping.
		this.grabOffsetX = this.localPoint[0] - x;
		this.grabOffsetY = this.localPoint[1] - y;
		if(this.inverseMatrix == null)
		{
			this.inverseMatrix = new Matrix();
		}
		this.inverseMatrix.reset();
		// The inverse is frozen at touch-down. Post-scaling by the current scale about the pivot
		// maps the touch-down corner back to (width,0), which reproduces the current scale.
		matrix.invert(this.inverseMatrix);
		this.inverseMatrix.postScale(this.activeItem.scaleX, this.activeItem.scaleY, this.activeItem.pivotX, this.activeItem.pivotY);
		this.startScaleX = this.activeItem.scaleX;
		this.startScaleY = this.activeItem.scaleY;
	}

	protected void rotateToAngle(float x1, float y1, float x2, float y2)
	{
		float toAngle = 0;
		if(y1 - y2 != 0)
		{
			toAngle = (float)Math.toDegrees(Math.atan((double)(y1 - y2) / (x1 - x2)));
			if(x1 < x2)
			{
				toAngle += 180;
			}
		}
		else if(x1 >= x2)
		{
			toAngle = 0;
		}
		else
		{
			toAngle = 180;
		}
		if(x1 - x2 == 0)
		{
			if(y1 >= y2)
			{
				toAngle = 90;
			}
			else
			{
				toAngle = -90;
			}
		}
		// The result is not normalised to a range. Because both angles lie in -90..270, it can be
		// 360 away from the expected angle, which draws the same.
		this.activeItem.rotation = this.startRotation + toAngle - this.startAngle;
	}

	protected void onPinchStart(float x1, float y1, float x2, float y2)
	{
		this.dragScaledTo((x1 + x2) / 2.0f, (y1 + y2) / 2.0f);
		this.rotateToAngle(x1, y1, x2, y2);
		this.updateZoom(x1, y1, x2, y2);
	}

	protected boolean isSelectTarget(ScalableShape shape, float nx, float ny)
	{
		float[] m = new float[9];
		Matrix matrix = new Matrix();
		this.setMatrixFor(matrix, shape);
		matrix.getValues(m);
		// getValues returns the 3x3 matrix in row-major order.
		return ProcessorV2.IsSelectTarget(m, shape.width, shape.height, nx, ny);
	}

	@Override
	protected void onPointerDown(MotionEvent e)
	{
		this.isDragging = true;
		isHoldingItem = false;
		switch(this.gestureMode)
		{
			case 1:
			{
				this.activeItem = this.baseItem;
				this.startMultiTouch(this.pointerX0, this.pointerY0, this.pointerX1, this.pointerY1);
			}
			break;
			case 4:
			{
				this.activeItem = this.centerItem;
				this.startPinch(this.pointerX0, this.pointerY0, this.pointerX1, this.pointerY1);
			}
			break;
			case 8:
			{
				float sx = (this.pointerX0 + this.pointerX1) / 2.0f;
				float sy = (this.pointerY0 + this.pointerY1) / 2.0f;
				int index = this.findItemIndex(this.items, sx, sy);
				if(index >= 0)
				{
					this.activeItem = this.items.get(index);
					this.items.remove(index);
					this.items.add(this.activeItem);
					this.selectedIndex = this.items.size() - 1;

					this.startPinch(this.pointerX0, this.pointerY0, this.pointerX1, this.pointerY1);
					this.listener.onItemSelected(this.selectedIndex);

					this.invalidateCache();
				}
				else
				{
					// 没有找到目标
					if(this.selectedIndex >= 0)
					{
						// 如果当前有选中装扮
						if(this.selectedIndex >= 0)
						{
							this.selectedIndex = -1;
							this.listener.onItemSelected(this.selectedIndex);
							this.invalidateCache();
						}
						this.activeItem = null;
					}
				}
			}
			break;
			default:
				this.activeItem = null;
				break;
		}
	}

	protected void startPinch(float x0, float y0, float x1, float y1)
	{
		this.setTouchOrigin((x0 + x1) / 2.0f, (y0 + y1) / 2.0f);
		this.updateAngle(x0, y0, x1, y1);
		this.recordScale(x0, y0, x1, y1);
	}

	protected void setTouchOrigin(float x, float y)
	{
		this.grabOffsetX = x;
		this.grabOffsetY = y;
		// dragTo and dragScaledTo add the finger's movement since this point to these start
		// translations.
		this.startX = this.activeItem.translateX;
		this.startY = this.activeItem.translateY;
	}

	/**
	 * 设置cacheDirty为true，并添加到重绘队列
	 */
	public void invalidateCache()
	{
		this.cacheDirty = true;
		this.invalidate();
	}
}
