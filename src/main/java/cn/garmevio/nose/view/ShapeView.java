/*
 * Displays a picture that the user can pan, pinch-zoom and double-tap-zoom, and can optionally let
 * the user pick a tracked face by tapping its box. Touch callbacks from the parent view move or
 * scale baseSprite directly while a finger is down. On release, onTouchMain either starts a
 * double-tap zoom or calls zoomToRect to pull the picture back so it fills the view without gaps.
 * zoomToRect only records start values and deltas and starts the tweener; onDraw applies the
 * interpolated scale and translation on each frame and keeps invalidating until the tween ends.
 * With face selection on, face boxes from FaceTrackCache are mapped to the screen, the rest of the
 * picture is darkened, and a tap inside a box reports that box's index to the listener.
 */
package cn.garmevio.nose.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify.BeautifyView;
import cn.garmevio.display.RelativeView;
import cn.garmevio.easing.Tweener;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

public class ShapeView extends RelativeView {
	public ScalableShape picture; // 图片
	/**
	 * Emptied on every release at the end of onTouchMain.
	 */
	public ArrayList<ScalableShape> shapeList;
	
	protected Matrix matrix;
	protected boolean showPicture;
	protected int touchSlop;
	protected boolean pressed;
	protected boolean tapPending;
	protected long lastTapTime;
	protected float lastTapX, lastTapY;
	protected Tweener tweener; // 点触动画
	/**
	 * Tween endpoints written by zoomToRect. onDraw sets the scale to startScale + deltaScale·t
	 * and the translation to startX/startY + delta·t, with t running from 0 to 1.
	 */
	protected float startScale, startX, startY, deltaScale, deltaX, deltaY;
	protected PaintFlagsDrawFilter drawFilter;
	
	protected Path path; // 用于画人脸以外的遮罩区域

	/**
	 * Both styles are Tweener modes passed to zoomToRect: tapAnimStyle for double-tap zooms and
	 * dragAnimStyle for the corrections after a drag or pinch. animDuration is used for both.
	 */
	public int dragAnimStyle, tapAnimStyle, animDuration;

	private boolean selectFace;
	/**
	 * Shared scratch buffers for face boxes. drawPicture stores the picture bounds in slots 0–3
	 * and the faces from slot 4 on, while onTouchMain stores the faces from slot 0. Both methods
	 * only ever grow the buffers, and they always reallocate the two together so their lengths
	 * match.
	 */
	protected float[] faceBuffer;
	protected float[] screenFaces;
	protected ArrayList<RectF> faceRects;
	/**
	 * 原图坐标
	 */
	protected float[] clipSource;
	/**
	 * 屏幕坐标
	 */
	protected float[] clipPoints;
    protected PathEffect dashEffect;
	protected Paint paint;

    /**
     * Index of the FaceTrackCache.baseFeatures row whose box is drawn in the theme colour instead
     * of white. It is used only while hasSelection is true and the index is in range.
     */
    public int selectedIndex;
    public boolean hasSelection;

	/**
	 * Receives the index of the face box under a tap; while it is null, no face hit test runs.
	 */
	protected FaceSelectListener listener;

	/**
	 * Runs when a second finger lands. It stops any running tween, and the pinch only takes effect
	 * if the midpoint of the two pointers hits the picture, meaning getSelectIndex returns an
	 * index above -1. On a miss, activeSprite stays null and later moves do nothing. Clearing
	 * tapPending means a pinch is never treated as a tap.
	 */
	@Override
	protected void onTouchStartDefault(MotionEvent event) {
		pressed = true;
		tapPending = false;
		tweener.finish();

		activeSprite = null;
		if(picture != null)
		{
			ArrayList<ScalableShape> list = new ArrayList<>();
			list.add(picture);
			float touchX = (pointerX1 + pointerX2) / 2.0f, touchY = (pointerY1 + pointerY2) / 2.0f;
			int hit = getSelectIndex(list, touchX, touchY);
			if(hit > -1)
			{
				activeSprite = baseSprite;
				initPinch(activeSprite, pointerX1, pointerY1, pointerX2, pointerY2);
			}
		}
	}
	
	@Override
	protected void onSecondTouchMove(MotionEvent event) {
		if(activeSprite != null) {
			pinchShape(activeSprite, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			invalidate();
		}
	}
	
	@Override
	protected void onTouchCancel(MotionEvent event) {
		// Lifting from a pinch never counts as a tap, but it still runs the position correction in
		// onTouchMain.
		tapPending = false;
		onTouchMain(event);
	}

	@Override
	protected void onTouchDown(MotionEvent event) {
		// A single-finger press stops any tween so its values no longer overwrite the drag, and it
		// arms tapPending until the finger strays beyond touchSlop.
		pressed = true;
		tapPending = true;
		tweener.finish();
		activeSprite = baseSprite;
		initMove(activeSprite, touchX, touchY);
	}
	
	@Override
	protected void onTouchMove(MotionEvent event) {
		if(activeSprite != null) {
			// Any sprite other than baseSprite is clamped after the move so its pivot point stays
			// within the picture's scaled bounds, whose edges are translate + pivot ∓ scale·pivot.
			// baseSprite moves freely here and is corrected on release instead.
			if(activeSprite != baseSprite) {
				moveShape(activeSprite, event.getX(), event.getY());

				float minX = picture.translateX + picture.pivotX - picture.scaleX * picture.pivotX - activeSprite.pivotX;
				float minY = picture.translateY + picture.pivotY - picture.scaleY * picture.pivotY - activeSprite.pivotY;
				float maxX = picture.translateX + picture.pivotX + picture.scaleX * picture.pivotX - activeSprite.pivotX;
				float maxY = picture.translateY + picture.pivotY + picture.scaleY * picture.pivotY - activeSprite.pivotY;
				if(activeSprite.translateX < minX) {
					activeSprite.translateX = minX;
				} else if(activeSprite.translateX > maxX) {
					activeSprite.translateX = maxX;
				}
				if(activeSprite.translateY < minY) {
					activeSprite.translateY = minY;
				} else if(activeSprite.translateY > maxY) {
					activeSprite.translateY = maxY;
				}
			}else {
				moveBase(activeSprite, event.getX(), event.getY());
			}
			
			invalidate();
		}
		
		if(tapPending) {
			// The distance is measured from the down position touchX/touchY, so a finger that
			// drifts slowly still cancels the tap once it is more than touchSlop away in total.
			float dx = touchX - event.getX();
			float dy = touchY - event.getY();
			float distance = MathUtils.getDistance(dx, dy);
			if(distance > touchSlop) {
				tapPending = false;
			}
		}
	}
	
	@Override
	protected void onTouchMain(MotionEvent event) {
		// Handles the final lift in stages: a double-tap zoom, then a correction tween after a
		// drag or pinch of baseSprite, then a face hit test when the lift counts as a tap. All
		// touch state is reset at the end.
		pressed = false;
		
		boolean animRunning = false;
		if(tapPending) {
			// 判断双击
			long tapTime = System.currentTimeMillis();
			float dx = lastTapX - event.getX();
			float dy = lastTapY - event.getY();
			// A second tap within 900 ms counts as a double tap when its lift lands within
			// touchSlop of the first tap's down position. lastTapTime is then zeroed so that a
			// third tap starts over.
			if(Math.abs(tapTime - lastTapTime) < 900 && MathUtils.getDistance(dx, dy) < touchSlop) {
                lastTapTime = 0;
                float[] point = new float[] { event.getX(), event.getY() };
                float[] buffer = new float[2];
                // screenToLogic fills buffer from the raw touch point, then getImagePos overwrites
                // point with picture coordinates normalised to 0–1.
                screenToLogic(buffer, point);
                getImagePos(point, buffer); // point是原图坐标, buffer是屏幕坐标
				// Taps left of or above the picture, which give negative normalised coordinates,
				// start no zoom.
				if(point[0] >= 0 && point[1] >= 0) {
					// Example with minScale 1 and maxScale 4: 0.4·5 = 2 is below 4, so the target
					// becomes 0.5·5 = 2.5.
					float max = baseSprite.maxScale, scale = (baseSprite.minScale + baseSprite.maxScale) * 0.4f;
					if(scale < baseSprite.maxScale) {
						scale = (baseSprite.minScale + baseSprite.maxScale) * 0.5f;
					}
					// Example: at current scale 3, the distance 1 to the maximum exceeds the
					// distance 0.5 to 2.5, so the whole picture is shown again. At scale 4 the
					// zoom instead centres on the tap.
					if(Math.abs(baseSprite.scaleX - baseSprite.maxScale) > Math.abs(baseSprite.scaleX - scale)) {
						// 如果当前缩放比例与最大缩放比例相差大于与目标缩放比例，则缩放到完美缩放比例
						zoomToRect(new RectF(0, 0, 1, 1), tapAnimStyle, animDuration, true);
					}
					else {
                        // The square spans max/scale picture widths centred on the tap. With max 4
                        // and scale 2.5 the half-size is 0.8, so a tap at (0.5, 0.5) asks for
                        // (-0.3, -0.3, 1.3, 1.3). A zero scale falls back to a half-size of 0.3.
                        float diameter = (scale == 0 ? 0.6f : max / scale) / 2;
						zoomToRect(new RectF(point[0] - diameter, point[1] - diameter, point[0] + diameter, point[1] + diameter), tapAnimStyle, animDuration, true);
					}
					animRunning = true;
				}
			}
			else {
				// A first tap stores its time and down position for comparison with the next lift.
				lastTapTime = tapTime;
				lastTapX = touchX;
				lastTapY = touchY;
			}
		}
		else {
			// A drag or pinch breaks any double-tap sequence.
			lastTapTime = 0;
		}
		// Runs after a drag or pinch of baseSprite unless a double-tap zoom was just started. A
		// scale below 1 on either axis simply returns to the whole picture.
		if(baseSprite == activeSprite && !animRunning) {
			if(baseSprite.scaleX < 1 || baseSprite.scaleY < 1) {
				// 纠正缩放
				zoomToRect(new RectF(0, 0, 1, 1), dragAnimStyle, animDuration, false);
			}
			else {
				// 纠正位移
				boolean needRectify = false; // 是否需要纠正
				float translateX = 1, translateY = 1, width = 1, height = 1;
				
				// imagePoint becomes the on-screen position of the picture's pivot point, which is
				// treated as its centre; width and height become its on-screen size.
				float[] handlePoints = new float[] { picture.translateX + picture.pivotX, picture.translateY + picture.pivotY };
				float[] imagePoint = new float[2];
				logicToScreen(imagePoint, handlePoints);
	
				width = baseSprite.scaleX * picture.scaleX * picture.imageWidth;
				// A picture wider than the view must cover it, so its centre is clamped between
				// viewWidth − width/2 and width/2 and neither edge shows a gap. A narrower picture
				// is centred instead, and the same rules apply vertically.
				if(width > baseSprite.imageWidth) {
					float shapeWidth = width / 2.0f;
					if(imagePoint[0] < baseSprite.imageWidth - shapeWidth) {
						imagePoint[0] = baseSprite.imageWidth - shapeWidth;
						needRectify = true;
					} else if(imagePoint[0] > shapeWidth) {
						imagePoint[0] = shapeWidth;
						needRectify = true;
					}
				}
				else {
					imagePoint[0] = baseSprite.imageWidth / 2.0f;
					needRectify = true;
				}
				height = baseSprite.scaleY * picture.scaleY * picture.imageHeight;
				if(height > baseSprite.imageHeight) {
					float shapeHeight = height / 2.0f;
					if(imagePoint[1] < baseSprite.imageHeight - shapeHeight) {
						imagePoint[1] = baseSprite.imageHeight - shapeHeight;
						needRectify = true;
					} else if(imagePoint[1] > shapeHeight) {
						imagePoint[1] = shapeHeight;
						needRectify = true;
					}
				}
				else {
					imagePoint[1] = baseSprite.imageHeight / 2.0f;
					needRectify = true;
				}
				if(needRectify) {
					// The clamped position is turned into the visible part of the picture as
					// fractions of its size. Example: a view 1000 wide and a picture 2000 wide
					// centred at 1000 give offsetLeft 0, so left 0, and offsetRight 2000, so right
					// (2000 − 1000) / 2000 = 0.5.
					float offsetLeft = imagePoint[0] - width / 2.0f;
					if(offsetLeft > 0) {
						translateX = 0;
					}
					else{
						translateX = -offsetLeft / width;
					}
					float offsetRight = imagePoint[0] + width / 2.0f;
					if(offsetRight < baseSprite.imageWidth) {
						width = 1;
					}
					else {
						width = (width - (offsetRight - baseSprite.imageWidth)) / width;
					}
					float offsetTop = imagePoint[1] - height / 2.0f;
					if(offsetTop > 0) {
						translateY = 0;
					}
					else{
						translateY = -offsetTop / height;
					}
					float offsetBottom = imagePoint[1] + height / 2.0f;
					if(offsetBottom < baseSprite.imageHeight) {
						height = 1;
					}
					else {
						height = (height - (offsetBottom - baseSprite.imageHeight)) / height;
					}

					// The fractions are passed as the left, top, right and bottom of the target
					// rectangle.
					zoomToRect(new RectF(translateX, translateY, width, height), dragAnimStyle, animDuration, false);
				}
			}
		}
		
		// A tap with face selection on is tested against each face box. Columns 6–9 of a feature
		// row are scaled by the picture size as left, top, width and height, and only the first
		// box strictly containing the lift point is reported.
		if (selectFace && tapPending && (listener != null) && (picture != null) && (FaceTrackCache.baseFeatures != null) && (FaceTrackCache.baseFeatures.length > 0)) {
			int length = FaceTrackCache.baseFeatures.length * 4;
			if (faceBuffer == null || faceBuffer.length < length) {
				faceBuffer = new float[length];
				screenFaces = new float[length];
			}
			for (int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
				faceBuffer[i * 4] = FaceTrackCache.baseFeatures[i][6] * picture.imageWidth;
				faceBuffer[i * 4 + 1] = FaceTrackCache.baseFeatures[i][7] * picture.imageHeight;
				faceBuffer[i * 4 + 2] = faceBuffer[i * 4] + FaceTrackCache.baseFeatures[i][8] * picture.imageWidth;
				faceBuffer[i * 4 + 3] = faceBuffer[i * 4 + 1] + FaceTrackCache.baseFeatures[i][9] * picture.imageHeight;
			}
			setMatrixFor(matrix, picture);
			matrix.mapPoints(screenFaces, faceBuffer);
			float x = event.getX(), y = event.getY();
			for (int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
				int index = i * 4;
				if (screenFaces[index] < x && x < screenFaces[index + 2] && screenFaces[index + 1] < y && y < screenFaces[index + 3]) {
					listener.onFaceSelected(i);
					break;
				}
			}
		}
		
		tapPending = false;
		activeSprite = null;
		shapeList.clear();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(showPicture && imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0) {
			drawPicture(canvas);
		}
		
		if(!pressed && !tweener.isFinished()) {
			// 点触动画
			float value = tweener.getCurrentValue();
			baseSprite.scaleX = startScale + deltaScale * value;
			baseSprite.scaleY = baseSprite.scaleX;
			baseSprite.translateX = startX + deltaX * value;
			baseSprite.translateY = startY + deltaY * value;
			
			invalidate();
		}
	}

	public void setSelectFace(boolean selectFace) {
		this.selectFace = selectFace;
	}

	/**
	 * 屏幕位置转原图位置
	 */
	protected boolean getImagePos(float[] imagePoint, float[] handlePoints)
	{
		// Maps pairs of screen coordinates to picture coordinates in which 0 and 1 are the
		// picture's edges, measured from translate + pivot as the centre. Example: width 800,
		// scaleX 1, translateX + pivotX = 400 and x = 600 give 200 / 800 + 0.5 = 0.75. A trailing
		// odd value is ignored. With no picture nothing is written, and the false result reports
		// that.
		boolean converted = false;
		if(picture != null)
		{
			// 当前显示和操作的图片不为空时，是可以转换的
			converted = true;
			int count = handlePoints.length / 2;
			count *= 2;
			for(int i = 0; i < count; i += 2)
			{
				imagePoint[i] = (handlePoints[i] - picture.translateX - picture.pivotX) / (picture.imageWidth * picture.scaleX) + 0.5f;
				imagePoint[i + 1] = (handlePoints[i + 1] - picture.translateY - picture.pivotY) / (picture.imageHeight * picture.scaleY) + 0.5f;
			}
		}
		return converted;
	}
	
	/**
	 * 绘制图片
	 */
	protected void drawPicture(Canvas canvas)
	{
		// All drawing happens inside melbeVex's clip between save and restore, so the clip and
		// draw filter do not carry over to later drawing.
		canvas.save();
		canvas.setDrawFilter(drawFilter);

		melbeVex(canvas);
		drawShape(canvas, picture);

		if (selectFace && (picture != null)) {
			// Slots 0–3 hold the picture's own bounds so that one mapPoints call maps them
			// together with the face boxes. The mapped bounds become the outer rectangle of the
			// mask.
			int temCount = 4;
			if ((FaceTrackCache.baseFeatures != null) && (FaceTrackCache.baseFeatures.length > 0)) {
				temCount += FaceTrackCache.baseFeatures.length * 4;
			}
			if (faceBuffer == null || faceBuffer.length < temCount) {
				faceBuffer = new float[temCount];
				screenFaces = new float[temCount];
			}

			faceBuffer[0] = 0;
			faceBuffer[1] = 0;
			faceBuffer[2] = picture.imageWidth;
			faceBuffer[3] = picture.imageHeight;

			if ((FaceTrackCache.baseFeatures != null) && (FaceTrackCache.baseFeatures.length > 0)) {
				for (int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
					faceBuffer[i * 4 + 4] = FaceTrackCache.baseFeatures[i][6] * picture.imageWidth;
					faceBuffer[i * 4 + 4 + 1] = FaceTrackCache.baseFeatures[i][7] * picture.imageHeight;
					faceBuffer[i * 4 + 4 + 2] = faceBuffer[i * 4 + 4] + FaceTrackCache.baseFeatures[i][8] * picture.imageWidth;
					faceBuffer[i * 4 + 4 + 3] = faceBuffer[i * 4 + 4 + 1] + FaceTrackCache.baseFeatures[i][9] * picture.imageHeight;
				}
			}

			setMatrixFor(matrix, picture);
			matrix.mapPoints(screenFaces, faceBuffer);

			faceRects.clear();
			if ((FaceTrackCache.baseFeatures != null) && (FaceTrackCache.baseFeatures.length > 0)) {
				for (int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
					faceRects.add(new RectF(screenFaces[i * 4 + 4], screenFaces[i * 4 + 4 + 1], screenFaces[i * 4 + 4 + 2], screenFaces[i * 4 + 4 + 3]));
				}
			}

			// The darkened area is built from the pieces of the picture bounds that overlap no
			// face box, filled in translucent black so the faces keep full brightness.
			ArrayList<RectF> cutOutRects = getMaskRects(new RectF(screenFaces[0], screenFaces[1], screenFaces[2], screenFaces[3]), faceRects);

			path.reset();
			path.setFillType(Path.FillType.WINDING);
			int rectCount = cutOutRects.size();
			for (int i = 0; i < rectCount; i++) {
				RectF rect = cutOutRects.get(i);
				path.addRect(rect, Path.Direction.CW);
			}

			paint.reset();
			paint.setColor(0x8c000000);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawPath(path, paint);

			if ((FaceTrackCache.baseFeatures != null) && (FaceTrackCache.baseFeatures.length > 0)) {
				paint.reset();
				paint.setColor(0xffffffff);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3.0f);
				paint.setAntiAlias(true);
                paint.setPathEffect(dashEffect);

				// Unselected faces get a white dashed outline. The selected face is drawn last in
				// the theme colour with the same dash and width, and only when its index is within
				// the current face count.
				for (int i = 0; i < FaceTrackCache.baseFeatures.length; i++) {
                    if(i != selectedIndex || !hasSelection) {
                        canvas.drawRect(screenFaces[i * 4 + 4], screenFaces[i * 4 + 4 + 1], screenFaces[i * 4 + 4 + 2], screenFaces[i * 4 + 4 + 3], paint);
                    }
                }
                if(hasSelection && selectedIndex >= 0 && selectedIndex < FaceTrackCache.baseFeatures.length) {
                    paint.setColor(ImageUtils2.themeColorOr(0xffe75988));
                    canvas.drawRect(screenFaces[selectedIndex * 4 + 4], screenFaces[selectedIndex * 4 + 4 + 1], screenFaces[selectedIndex * 4 + 4 + 2], screenFaces[selectedIndex * 4 + 4 + 3], paint);
                }
			}
		}

		canvas.restore();
	}

	/**
	 * Splits maxRect around the cut-out rectangles with BeautifyView.splitRect and keeps only the
	 * pieces that intersect none of them. All inputs are normalised in place by sortRect first, so
	 * the caller's rectangles may have their edges swapped. Null input gives an empty list.
	 */
	public ArrayList<RectF> getMaskRects(RectF maxRect, ArrayList<RectF> cutOutRects) {
		ArrayList<RectF> res = new ArrayList<>();

		if (maxRect == null || cutOutRects == null) {
			return res;
		}
		sortRect(maxRect);
		int rectCount = cutOutRects.size();
		for (int i = 0; i < rectCount; i++) {
			sortRect(cutOutRects.get(i));
		}

		ArrayList<RectF> availableRects = BeautifyView.splitRect(maxRect, cutOutRects);
		int availableRectCount = availableRects.size();
		for (int i = 0; i < availableRectCount; i++) {
			RectF rect = availableRects.get(i);
			boolean crossCutting = false;
			for (int j = 0; j < rectCount; j++) {
				if (BeautifyView.intersects(rect, cutOutRects.get(j))) {
					crossCutting = true;
					break;
				}
			}
			if (!crossCutting) {
				res.add(rect);
			}
		}

		return res;
	}

	/**
	 * Swaps edges in place so that left ≤ right and top ≤ bottom; null is ignored.
	 */
	public void sortRect(RectF rect) {
		if (rect == null) {
			return;
		}
		if (rect.left > rect.right) {
			float t = rect.left;
			rect.left = rect.right;
			rect.right = t;
		}
		if (rect.top > rect.bottom) {
			float t = rect.top;
			rect.top = rect.bottom;
			rect.bottom = t;
		}
	}

	/**
	 * Clips the canvas to imageSprite's on-screen bounds. The top-left is clamped at 0 or moved in
	 * by half a pixel when fractional, for example 10.3 becomes 10.8. The bottom-right (slots 4
	 * and 5) is truncated, for example 500.7 becomes 500, and capped at the view size.
	 */
	protected void melbeVex(Canvas canvas) {
		// 计算图像的裁切区域
		setMatrixFor(matrix, imageSprite);
		clipSource[0] = 0; // 左上
		clipSource[1] = 0;
		clipSource[2] = imageSprite.imageWidth; // 右上
		clipSource[3] = 0;
		clipSource[4] = imageSprite.imageWidth; // 右下
		clipSource[5] = imageSprite.imageHeight;
		clipSource[6] = 0; // 左下
		clipSource[7] = imageSprite.imageHeight;
		matrix.mapPoints(clipPoints, clipSource);
		if(clipPoints[0] < 0) {
			clipPoints[0] = 0;
		}
		else if(clipPoints[0] != (int)clipPoints[0]){
			clipPoints[0] += 0.5f;
		}
		if(clipPoints[1] < 0) {
			clipPoints[1] = 0;
		}
		else if(clipPoints[1] != (int)clipPoints[1]){
			clipPoints[1] += 0.5f;
		}
		clipPoints[4] = (int)clipPoints[4];
		clipPoints[5] = (int)clipPoints[5];
		if(clipPoints[4] > getWidth()) {
			clipPoints[4] = getWidth();
		}
		if(clipPoints[5] > getHeight()) {
			clipPoints[5] = getHeight();
		}
		canvas.clipRect(clipPoints[0], clipPoints[1], clipPoints[4], clipPoints[5]);
	}
	
	protected void drawShape(Canvas canvas, ScalableShape shape) {
		// Draws the shape's bitmap through the matrix from setMatrixFor, so the bitmap follows the
		// shape's current translation, scale and pivot; a null shape draws nothing.
		if(shape != null) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			setMatrixFor(matrix, shape);
			canvas.drawBitmap(shape.bitmap, matrix, paint);
		}
	}
	
	/**
	 * 
	 * @param rect 图像哪个区域作为当前界面的哪个区域
	 * @param mode 变换模式，采用Tweener类定义的模型
	 * @param duration 变换持续时长
	 * @param firstTap 是否由双击触发
	 */
	public void zoomToRect(RectF rect, int mode, int duration, boolean firstTap) {
		// 矫正矩形，使得left小于right，top小于bottom
		float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
		if(left > right) {
			right = left;
			left = rect.right;
		}
		if(rect.top > rect.bottom) {
			top = rect.bottom;
			bottom = rect.top;
		}
		
		// With no picture no tween starts. Otherwise finalScaleX and finalScaleY first hold the
		// rectangle's size in screen pixels at the picture's own scale, and a non-positive size
		// becomes 1.
		if(picture != null) {
			float finalScaleX = 1;
			float finalScaleY = 1;
			float finalTranslateX = 1;
			float finalTranslateY = 1;
			
			finalScaleX = (right - left) * picture.imageWidth * picture.scaleX;
			if(finalScaleX <= 0) {
				finalScaleX = 1;
			}
			finalScaleY = (bottom - top) * picture.imageHeight * picture.scaleY;
			if(finalScaleY <= 0) {
				finalScaleY = 1;
			}
			// Takes the scale that fits the rectangle inside the view on both axes, limited to
			// baseSprite's range. Example: half of a 1000-wide picture at scale 1 is 500 px, so a
			// 1000-wide view gives 2, unless the height ratio is smaller or maxScale is lower.
			float scale = baseSprite.imageWidth / finalScaleX;
			float temp = baseSprite.imageHeight / finalScaleY;
			if(temp < scale) {
				scale = temp;
			}
			if(scale > baseSprite.maxScale) {
				scale = baseSprite.maxScale;
			}
			else if(scale < baseSprite.minScale) {
				scale = baseSprite.minScale;
			}
			finalScaleX *= scale;
			finalScaleY *= scale;
			
			float shapeWidth = picture.imageWidth * picture.scaleX * scale;
			float shapeHeight = picture.imageHeight * picture.scaleY * scale;
			float shapeTranslateX = picture.translateX + picture.pivotX - picture.scaleX * picture.pivotX;
			float shapeTranslateY = picture.translateY + picture.pivotY - picture.scaleY * picture.pivotY;
			int width = baseSprite.imageWidth, height = (baseSprite.imageHeight);
			float translateDistanceY = (height - finalScaleY) / 2;
			// Places the rectangle's top-left so that the rectangle is centred in the view at the
			// new scale.
			float translateDistanceX = (width - finalScaleX) / 2 - left * shapeWidth - shapeTranslateX * scale;
			translateDistanceY -= top * shapeHeight + shapeTranslateY * scale;
			
			// 以下求X方向和Y方向的最终偏移量
			float offsetDistanceX = width / 2.0f - (right + left) * shapeWidth / 2;
			// A second offset per axis depends on whether the scaled picture fits the view. If it
			// does not fit, a positive first estimate or a right edge falling short of the view
			// width picks the shift, and the shift is 0 when neither holds.
			if(shapeWidth <= width) {
				offsetDistanceX = width / 2.0f - (offsetDistanceX + shapeWidth / 2);
			} else {
				float offsetRight = offsetDistanceX + shapeWidth;
				if(offsetDistanceX > 0) {
					offsetDistanceX = -offsetDistanceX;
				}
				else if(offsetRight < width){
					offsetDistanceX = width - offsetRight;
				}
				else {
					offsetDistanceX = 0;
				}
			}
			float offsetDistanceY = (top + bottom) * shapeHeight / 2;
			offsetDistanceY = height / 2.0f - offsetDistanceY;
			if(shapeHeight <= height) {
				offsetDistanceY = height / 2.0f - (offsetDistanceY + shapeHeight / 2);
			} else {
				float offsetBottom = offsetDistanceY + shapeHeight;
				if(offsetDistanceY > 0) {
					offsetDistanceY = -offsetDistanceY;
				}
				else if(offsetBottom < height){
					offsetDistanceY = height - offsetBottom;
				}
				else {
					offsetDistanceY = 0;
				}
			}

			finalTranslateX = translateDistanceX + offsetDistanceX;
			finalTranslateY = translateDistanceY + offsetDistanceY;

			// Only the start values and deltas are stored here; onDraw applies them as the tweener
			// runs from 0 to 1 over duration.
			startScale = baseSprite.scaleX;
			startX = baseSprite.translateX;
			startY = baseSprite.translateY;
			deltaScale = scale - startScale;
			// Adding pivot·scale − pivot converts the target top-left offset into baseSprite's
			// pivot-based translation, matching the left edge = translate + pivot − scale·pivot
			// form used in onTouchMove.
			deltaX = finalTranslateX + baseSprite.pivotX * scale - baseSprite.pivotX - startX;
			deltaY = finalTranslateY + baseSprite.pivotY * scale - baseSprite.pivotY - startY;
				
			tweener.start(0, 1, duration);
			tweener.setMode(mode);
		}
	}

	protected ShapeView() {
		super(null, 0, 0);
	}

	/**
	 * Implemented by the host to learn which face box a tap landed in; the index is the row of
	 * FaceTrackCache.baseFeatures.
	 */
	public interface FaceSelectListener {
		void onFaceSelected(int index);
	}
}
