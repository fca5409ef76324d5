/*
 * Shows an editable copy of a bitmap and lets one finger paint on it in one of three ways: as
 * mosaic (through MosaicRenderer, working against mosaicBackup), as a tiled-texture doodle, or as
 * a rubber that restores pixels from the source bitmap. Two fingers pinch and pan instead. Touches
 * are mapped to image pixels through two ImageState objects: imageState fits the image into the
 * view, viewState holds the user zoom, and onDraw composes both. While a finger paints, each frame
 * renders a magnified preview and hands it to the MosaicListener. setImageViewBitmap has to run
 * before any touch, because it creates the path and imageState that the touch handlers use.
 */
package cn.garmevio.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.easing.Tweener;
import cn.garmevio.image.OilMaskEffect;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.tianutils.MathUtils;
import cn.garmevio.tianutils.ScreenUtils;

public class MosaicView extends View
{
	// ===== 模式 =====
	private int mode = 0;               // 0=马赛克, 1=涂鸦
	/**
	 * Effect id handed to OilMaskEffect.loadMask and MosaicRenderer.applyMosaic; it stays -1 until
	 * setMosaicType is called.
	 */
	private int mosaicType = -1;        // 马赛克效果类型
	/**
	 * Set by every paint step. touchUp reports the bitmap and clears it, and a rolled-back stroke
	 * also clears it; with no listener set it stays true.
	 */
	private boolean changed = false;    // 标记画布是否被修改过

	/** 圆圈光标颜色 */
	private int cursorColor = ImageUtils2.themeColorOr(0xFFE75988);
	/** 马赛克画笔大小 */
	private int mosaicPaintSize = 50;
	/** 是否显示圆圈预览光标（false: 默认隐藏, 触摸时才显示；true: 始终显示） */
	protected boolean showCursor = false;

	/** 动画时长 */
	public int animDuration = 400;
	/** 动画模式 */
	public int animMode = 66;

	/** 动画引擎 */
	protected Tweener tweener = new Tweener();
	/** 抗锯齿 + 双线性过滤 */
	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Where the listener should place the preview. It is reset to 0 on each touch up and each
	 * second-finger down, and moved by clampCursor while painting.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	// =============================================================
	//  回调接口
	// =============================================================
	public interface MosaicListener
	{
		/** 预览底图更新时回调（bitmap 为 null 表示隐藏预览） */
		void onMosaicApply(Bitmap bitmap, int widgetOffsetX, int widgetOffsetY);

		/** 画布结果变化时回调 */
		void onResultChanged(Bitmap resultBitmap);

		/** 触摸按下回调 */
		void onTouchDown();

		/** 触摸松开回调 */
		void onTouchUp();
	}

	// ===== 构造方法 =====

	public MosaicView(Context context)
	{
		super(context);
		init();
	}

	public MosaicView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MosaicView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The rounded preview is inset by the circle's stroke width so the circle shows in full, and
	 * the top-corner zone used by clampCursor is derived from the preview size.
	 */
	private void init()
	{
		paint = new Paint();
		matrix = new Matrix();
		viewState = new ImageState();
		paintSize = mosaicPaintSize;
		cursorStrokeWidth = ScreenUtils.toPx(2);
		strokeInset = cursorStrokeWidth;
		previewSize = ScreenUtils.toPx(120);
		cornerRadius = ScreenUtils.toPx(6);
		edgeMargin = previewSize;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// viewState keeps the view size, with its pivot at the centre; only its zoom and pan
		// fields change after this.
		viewState.width = w;
		viewState.height = h;
		viewState.pivotX = w / 2f;
		viewState.pivotY = h / 2f;
		// An image set before the layout is fitted to the new size; its strokes stay.
		if(imageState != null && imageState.bitmap != null)
		{
			// setImageViewBitmap replaces imageState with a fresh fit and a fresh copy, so the
			// painted bitmap is saved first and put back afterwards. It has the source's size, so
			// the new fit still matches it.
			Bitmap painted = imageState.bitmap;
			setImageViewBitmap(sourceBitmap);
			imageState.bitmap = painted;
		}
	}

	// =============================================================
	//  向外分发预览底图
	// =============================================================
	private void dispatchBitmap(Bitmap bitmap, int offsetX, int offsetY)
	{
		if(listener != null)
		{
			listener.onMosaicApply(bitmap, offsetX, offsetY);
		}
	}

	/**
	 * True only between a one-finger down and the next second-finger down, second-finger up or
	 * touch up; touchMove paints and onDraw shows the preview only while it is set.
	 */
	boolean touching = false;
	/** 是否发生了移动 */
	boolean moved = false;

	/**
	 * Called when a second finger lands. It hides the preview, stops painting for the rest of the
	 * gesture, and saves the finger positions, their midpoint and the current zoom as the base
	 * that scaleGesture works from.
	 */
	public void pointerDown(MotionEvent event)
	{
		offsetX = 0;
		offsetY = 0;
		dispatchBitmap(null, offsetX, offsetY);
		touching = false;
		moved = false;
		firstX = event.getX(0);
		firstY = event.getY(0);
		secondX = event.getX(1);
		secondY = event.getY(1);
		midX = (firstX + secondX) / 2;
		midY = (firstY + secondY) / 2;
		startScaleSaved = viewState.scale;
		startTransXSaved = viewState.translateX;
		startTransYSaved = viewState.translateY;
		invalidate();
	}

	// =============================================================
	//  预览底图渲染：圆角矩形内的放大局部图像 + 圆圈光标
	// =============================================================
	public void renderPreview()
	{
		// Created once at previewSize square and then reused, so the listener gets the same Bitmap
		// object every frame with new contents.
		if(cursorBitmap == null)
		{
			cursorBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(cursorBitmap);
		canvas.setDrawFilter(drawFilter);
		canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);  // 透明背景
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFFFFF);
		// The white rounded rectangle acts as the mask: the SRC_IN draw below keeps image pixels
		// only where it is opaque. The corner radius passed is twice cornerRadius.
		canvas.drawRoundRect(new RectF(strokeInset, strokeInset, previewSize - strokeInset, previewSize - strokeInset), cornerRadius << 1, cornerRadius << 1, paint);

		if(imageState.bitmap != null)
		{
			matrix.reset();
			// The translate puts the image point under the finger at the preview centre; the scale
			// about that centre then shows it 10% larger than on screen.
			matrix.postTranslate(previewSize / 2f - toImageX(lastTouchX), previewSize / 2f - toImageY(lastTouchY));
			matrix.postScale(viewState.scale * imageState.scale * 1.1f, viewState.scale * imageState.scaleY * 1.1f, previewSize / 2f, previewSize / 2f);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  // 裁剪为圆角矩形
			canvas.drawBitmap(imageState.bitmap, matrix, paint);
		}

		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setColor(cursorColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(cursorStrokeWidth);
		// The radius takes the same 1.1 factor so the circle matches the magnified brush.
		// paintSize / 2 is integer division, so 51 gives 25.
		canvas.drawCircle(previewSize / 2f, previewSize / 2f, ScreenUtils.toPx(paintSize / 2) * 1.1f, paint);
		dispatchBitmap(cursorBitmap, offsetX, offsetY);
		canvas.setBitmap(null);
	}

	// ===== 马赛克模式状态 =====
	private Bitmap sourceBitmap;        // 原始底图（橡皮擦恢复用）
	/**
	 * Passed to every applyMosaic call; in this class it is only retaken when setMosaicType
	 * switches away from doodle or rubber mode.
	 */
	protected Bitmap mosaicBackup;        // 切换到马赛克时的画布副本

	/**
	 * Holds the stroke in image pixels, not screen pixels, starting from the down point; it is
	 * created by setImageViewBitmap.
	 */
	private Path path;                  // 贝塞尔曲线路径（涂鸦/橡皮擦模式用）
	private Bitmap doodleBitmap;        // 涂鸦纹理（涂鸦模式）
	private Shader shader;              // 涂鸦纹理着色器

	// ===== 触摸跟踪 =====
	private float cursorX;                      // 圆圈光标 X 位置
	private float cursorY;                      // 圆圈光标 Y 位置
	private float lastTouchX;                   // 上次触摸 X（屏幕坐标）
	private float lastTouchY;                   // 上次触摸 Y（屏幕坐标）
	private float lastImageX;                   // 上次绘制点的图像坐标 X
	private float lastImageY;                   // 上次绘制点的图像坐标 Y
	/**
	 * Together with moveScreenX/Y these feed the drag test in applyTempBitmap.
	 */
	private float downScreenX;                  // 按下时的屏幕 X（判断拖拽距离）
	private float downScreenY;                  // 按下时的屏幕 Y
	private float moveScreenX;                  // 移动时的屏幕 X
	private float moveScreenY;                  // 移动时的屏幕 Y

	/** 触摸点靠近顶部两角的判定边距 */
	private int edgeMargin;
	/**
	 * Brush size for the on-screen circle, the preview circle and doodle or rubber strokes; mosaic
	 * dabs use mosaicPaintSize instead.
	 */
	private int paintSize;
	/** 圆圈光标线宽 */
	private int cursorStrokeWidth;
	/** 预览底图边长 */
	private int previewSize;
	private int strokeInset;  // 圆角矩形内缩，让圆圈边缘完全露出
	/** 预览底图圆角半径 */
	private int cornerRadius;

	// ===== 主画笔 =====
	private Paint paint;

	// ===== 变换矩阵 =====
	private Matrix matrix;
	/**
	 * Inverse of the display matrix at the moment setImageViewBitmap ran; setDoodleType uses it as
	 * the shader's local matrix for paint type 1.
	 */
	private Matrix inverseMatrix;

	// ===== 视图 =====
	private int viewWidth;
	private int viewHeight;

	// ===== 模式标志 =====
	/** true=橡皮擦（恢复原图），false=马赛克/涂鸦（覆盖绘制） */
	private boolean rubberMode;

	// ===== 回调监听 =====
	private MosaicListener listener;
	private Bitmap cursorBitmap;       // 圆圈光标 + 预览底图

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When disabled, events are still consumed because true is returned, but nothing else
		// happens.
		if(uiEnabled)
		{
			switch(event.getActionMasked())
			{
				case MotionEvent.ACTION_DOWN:
					touchDown(event);
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					// Runs before pointerDown so a short one-finger stroke can be undone while its
					// snapshot still exists.
					applyTempBitmap();
					pointerDown(event);
					break;

				case MotionEvent.ACTION_UP:
					touchUp(event);
					// The stroke is kept, so the pre-stroke snapshot is dropped.
					releaseTempBitmap();
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					touchUp(event);
					releaseTempBitmap();
					break;

				case MotionEvent.ACTION_POINTER_UP:
					pointerUp(event);
					break;

				case MotionEvent.ACTION_MOVE:
					int pointerCount = event.getPointerCount();
					// With one finger left after a pinch, touchMove sees touching as false and
					// paints nothing.
					if(pointerCount > 1)
					{
						scaleGesture(event);
					}
					else
					{
						touchMove(event);
					}
					break;
			}
		}
		return true;
	}

	/**
	 * Finger positions and their midpoint, saved by pointerDown; pinchScale and scaleGesture
	 * measure against them.
	 */
	float firstX = 0f;
	float firstY = 0f;
	float midX = 0f;
	float midY = 0f;
	float secondX = 0f;
	float secondY = 0f;

	/**
	 * Tween start values and deltas, filled by mosaicRegion; onDraw adds delta times the tween
	 * value to each start value.
	 */
	protected float startScale;
	protected float deltaScale;
	protected float startTransX;
	protected float deltaTransX;
	protected float startTransY;
	protected float deltaTransY;

	/**
	 * viewState zoom at second-finger down, the base that scaleGesture multiplies and offsets.
	 */
	private float startScaleSaved;
	private float startTransXSaved;
	private float startTransYSaved;




	private boolean uiEnabled = true;
	/**
	 * Maps pairs of coordinates through viewState alone: scale about the view pivot, then
	 * translate. An odd trailing element is ignored, because num is rounded down to an even count.
	 */
	protected void mapPoints(float[] points, float[] imgPoints)
	{
		int num = imgPoints.length / 2 * 2;
		for(int i = 0; i < num; i += 2)
		{
			{
				int x = i;
				points[x] = imgPoints[x] - viewState.pivotX;
				points[x] = points[x] * viewState.scale + viewState.translateX + viewState.pivotX;
			}
			int y = i + 1;
			points[y] = imgPoints[y] - viewState.pivotY;
			points[y] = points[y] * viewState.scaleY + viewState.translateY + viewState.pivotY;
		}
	}

	/** 坐标转换：屏幕 X → 画布图像 X */
	protected float toImageX(float screenX)
	{
		// Inverse of onDraw's matrix: undo both translations, then undo the combined scale about
		// the image pivot. For example, a 2000-wide image fitted into a 1080 view gets scale 0.54
		// and translateX -460, so screen x 540 gives (540 + 460 - 1000) / 0.54 + 1000 = 1000, the
		// image centre.
		float imageX = (screenX - viewState.translateX - imageState.translateX - imageState.pivotX) / (viewState.scale * imageState.scale) + imageState.pivotX;
		return imageX;
	}

	/** 坐标转换：屏幕 Y → 画布图像 Y */
	protected float toImageY(float screenY)
	{
		float imageY = (screenY - viewState.translateY - imageState.translateY - imageState.pivotY) / (viewState.scaleY * imageState.scaleY) + imageState.pivotY;
		return imageY;
	}

	/**
	 * 触摸点靠近左上角时把预览底图移到右侧，靠近右上角时移回左侧
	 */
	protected void clampCursor(float screenX, float screenY)
	{
		// Each zone is a square twice edgeMargin (so twice previewSize) on a side, at a top
		// corner. With previewSize 300 on a 1080-wide view, a touch at (100, 100) puts the preview
		// at x 480, and one at (1000, 100) puts it back at 0. Elsewhere the offset is left as it
		// was, and where the zones overlap the left test wins.
		if(screenX < edgeMargin * 2 && screenY < edgeMargin * 2)
		{
			offsetX = viewState.width - edgeMargin * 2;
			offsetY = 0;
		}
		else if(screenX > viewState.width - edgeMargin * 2 && screenY < edgeMargin * 2)
		{
			offsetX = 0;
			offsetY = 0;
		}
	}

	// =============================================================
	//  touchDown — 保存起始位置，绘制初始点
	// =============================================================
	private void touchDown(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		downScreenX = x;
		downScreenY = y;
		cursorX = x;
		cursorY = y;
		lastTouchX = x;
		lastTouchY = y;
		// The path starts in image coordinates so strokes stay attached to the image at any zoom.
		lastImageX = toImageX(x);
		lastImageY = toImageY(y);
		path.reset();
		path.moveTo(lastImageX, lastImageY);
		touching = true;
		moved = false;
		//mosaic
		if(mode == 0)
		{
			// Paired with OilMaskEffect.release in touchUp.
			OilMaskEffect.loadMask(getContext(), mosaicType);
		}

		// touching was set just above, so this block always runs.
		if(touching)
		{
			releaseTempBitmap();
			try
			{
				// Snapshot taken before the first dab, so applyTempBitmap can undo the stroke if
				// it turns into a pinch. If the copy throws, tempBitmap stays null and no undo is
				// possible.
				tempBitmap = imageState.bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
			if(rubberMode || mode == 1)
			{
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeCap(Paint.Cap.ROUND);
				paint.setStrokeJoin(Paint.Join.ROUND);
				// Dividing by the combined scale keeps the stroke the same width on screen at any
				// zoom: toPx(50) = 150 at a total scale of 0.54 gives about 278 image pixels.
				paint.setStrokeWidth(ScreenUtils.toPx(paintSize) / (viewState.scale * imageState.scale));
				if(rubberMode)
				{
					erasePoint();
				}
				else
				{
					dotWithShader();
				}
			}
			else
			{
				// The mosaic size is scaled the same way but truncated to int, and it uses
				// mosaicPaintSize, not paintSize.
				MosaicRenderer.applyMosaic(imageState.bitmap, mosaicBackup, (int)lastImageX, (int)lastImageY, (int)(ScreenUtils.toPx(mosaicPaintSize) / (viewState.scale *
						imageState.scale)), mosaicType);
			}
			changed = true;
		}
		clampCursor(x, y);
		if(listener != null)
		{
			listener.onTouchDown();
		}
		invalidate();
	}

	public void touchUp(MotionEvent event)
	{
		offsetX = 0;
		offsetY = 0;
		dispatchBitmap(null, offsetX, offsetY);
		touching = false;
		moved = false;
		// 光标回到视图中心
		cursorX = viewWidth / 2;
		cursorY = viewHeight / 2;
		invalidate();
		if(mode == 0)
		{
			OilMaskEffect.release();
		}
		// 马赛克/涂鸦单次触摸完成，触发结果更新
		if(listener != null)
		{
			listener.onTouchUp();
			// Reported only when a listener exists; the listener gets the live working bitmap, not
			// a copy.
			if(changed)
			{
				changed = false;
				listener.onResultChanged(imageState.bitmap);
			}
		}
	}

	private Bitmap tempBitmap;
	private void releaseTempBitmap()
	{
		// A null or already recycled snapshot is left untouched.
		if(tempBitmap != null && !tempBitmap.isRecycled())
		{
			tempBitmap.recycle();
			tempBitmap = null;
		}
	}
	/** 第二根手指按下时，若第一根手指未拖出足够距离，则撤销这次单指绘制 */
	private void applyTempBitmap()
	{
		boolean needApply = true;
		// If the finger never moved, or the half drag measured by MathUtils.distance is under 50,
		// the snapshot replaces the painted bitmap and the old bitmap is recycled. A longer drag
		// keeps the stroke and only drops the snapshot.
		if(moved)
		{
			if(!(MathUtils.distance(Math.abs((downScreenX - moveScreenX) / 2f), Math.abs((downScreenY - moveScreenY) / 2f)) < 50f))
			{
				needApply = false;
			}
		}
		if(needApply && tempBitmap != null && !tempBitmap.isRecycled())
		{
			if(imageState.bitmap != null && !imageState.bitmap.isRecycled())
			{
				imageState.bitmap.recycle();
				imageState.bitmap = null;
			}
			imageState.bitmap = tempBitmap;
			tempBitmap = null;
			changed = false;
		}
		releaseTempBitmap();
	}

	public void touchMove(MotionEvent event)
	{
		if(touching)
		{
			float x = event.getX();
			float y = event.getY();
			float currImageX = toImageX(x);
			float currImageY = toImageY(y);
			moveScreenX = x;
			moveScreenY = y;
			//手指滑动距离不足一像素值，就不处理了
			if(Math.abs(currImageX - lastImageX) >= 1 || Math.abs(currImageY - lastImageY) >= 1)
			{
				moved = true;
				lastTouchX = x;
				lastTouchY = y;
				cursorX = x;
				cursorY = y;
				// ===== 正常绘制 =====
				if(rubberMode || mode == 1)
				{
					// 橡皮擦/涂鸦模式：用贝塞尔曲线平滑绘制
					path.quadTo(lastImageX, lastImageY, (currImageX + lastImageX) / 2, (currImageY + lastImageY) / 2);
					// The curve above uses the previous point as its control and ends halfway to
					// the new point, so each segment starts where the last one ended and corners
					// come out rounded. The whole path from the down point is redrawn onto the
					// bitmap on every move.
					paint.reset();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeWidth(ScreenUtils.toPx(paintSize) / (viewState.scale * imageState.scale));
					if(rubberMode)
					{
						erasePath();
					}
					else
					{
						strokeWithShader();
					}
				}
				else
				{
					// Mosaic is applied at the current point only, with no path.
					MosaicRenderer.applyMosaic(imageState.bitmap, mosaicBackup, (int)currImageX, (int)currImageY, (int)(ScreenUtils.toPx(mosaicPaintSize) / (viewState.scale *
							imageState.scale)), mosaicType);
				}
				// These only advance once a step reaches one image pixel, so tiny moves add up
				// until they pass that threshold.
				lastImageX = currImageX;
				lastImageY = currImageY;
				changed = true;
				clampCursor(x, y);
				invalidate();
			}
		}
	}

	// =============================================================
	//  onDraw — 绘制画布图像、圆圈光标，并推进缩放动画
	// =============================================================
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.save();
		canvas.setDrawFilter(drawFilter);

		if(imageState != null && imageState.bitmap != null)
		{
			matrix.reset();
			// Scale about the image pivot first, then shift by both translations; toImageX/Y undo
			// exactly this.
			matrix.postScale(viewState.scale * imageState.scale, viewState.scaleY * imageState.scaleY, imageState.pivotX, imageState.pivotY);
			matrix.postTranslate(viewState.translateX + imageState.translateX, viewState.translateY + imageState.translateY);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(imageState.bitmap, matrix, paint);
		}

		if(showCursor || touching)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setColor(cursorColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(cursorStrokeWidth);
			// Unlike the preview circle, this one has no 1.1 factor.
			canvas.drawCircle(cursorX, cursorY, ScreenUtils.toPx((paintSize / 2)), paint);
		}
		if(touching)
		{
			renderPreview();
		}

		// This runs after the bitmap was drawn, so the current frame shows the previous values;
		// invalidate asks for another frame until the tween reports finished.
		if(!tweener.isFinished())
		{
			float percentage = tweener.getCurrentValue();
			viewState.scale = startScale + deltaScale * percentage;
			viewState.scaleY = viewState.scale;
			viewState.translateX = startTransX + deltaTransX * percentage;
			viewState.translateY = startTransY + deltaTransY * percentage;
			invalidate();
		}

		canvas.restore();
	}

	// =============================================================
	//  setImageViewBitmap — 设置基础画布
	// =============================================================
	public void setImageViewBitmap(Bitmap bmp)
	{
		// A null bitmap is ignored and the current image stays.
		if(bmp != null)
		{
			// Kept by reference as the restore source for the rubber and as the canvas size for
			// doodle textures; all painting goes to the copy.
			sourceBitmap = bmp;
			imageState = new ImageState();
			imageState.bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
			imageState.width = imageState.bitmap.getWidth();
			imageState.height = imageState.bitmap.getHeight();
			imageState.pivotX = imageState.width / 2f;
			imageState.pivotY = imageState.height / 2f;
			imageState.translateX = (viewWidth - imageState.width) / 2f;
			imageState.translateY = (viewHeight - imageState.height) / 2f;
			// Fits the whole image by taking the smaller ratio. A 2000x1000 image in a 1080x1920
			// view gets scale 0.54 and translate (-460, 460); after scaling about (1000, 500), it
			// lands at x 0..1080 and y 690..1230. Before layout the view size is 0, and
			// onSizeChanged refits later.
			float scaleX = 1.0f * viewWidth / imageState.width;
			float scaleY = 1.0f * viewHeight / imageState.height;
			imageState.scale = scaleX < scaleY ? scaleX : scaleY;
			imageState.scaleY = imageState.scale;
			invalidate();
			// viewState is not reset here, so an earlier zoom carries over.
			path = new Path();
			inverseMatrix = new Matrix();
			matrix.reset();
			matrix.postScale(viewState.scale * imageState.scale, viewState.scaleY * imageState.scaleY, imageState.pivotX, imageState.pivotY);
			matrix.postTranslate(viewState.translateX + imageState.translateX, viewState.translateY + imageState.translateY);
			matrix.invert(inverseMatrix);
		}
	}

	// =============================================================
	//  数据设置方法（供外部 UI 调用）
	// =============================================================

	/**
	 * 设置涂鸦模式与纹理画笔
	 */
	public void setDoodleType(Bitmap bmp, MosaicRes vo)
	{
		{
			mode = 1;
			// The previous texture is recycled, so a bitmap passed in here is recycled once a
			// later call replaces it.
			if(doodleBitmap != null && !doodleBitmap.isRecycled())
			{
				doodleBitmap.recycle();
				doodleBitmap = null;
			}
			doodleBitmap = bmp;
			shader = new BitmapShader(doodleBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			if(vo.m_paintType != 1)
			{
				Matrix shaderMatrix = new Matrix();
				// Reads sourceBitmap, so setImageViewBitmap has to have run first.
				int canvasWidth = sourceBitmap.getWidth();
				int canvasHeight = sourceBitmap.getHeight();
				int doodleWidth = doodleBitmap.getWidth();
				int doodleHeight = doodleBitmap.getHeight();
				boolean isHorizontal = canvasWidth > canvasHeight;
				// The texture is scaled to span the canvas's longer side; a square canvas counts
				// as vertical.
				float scale = isHorizontal ? 1.0f * canvasWidth / doodleWidth : 1.0f * canvasHeight / doodleHeight;
				int fillMode = isHorizontal ? vo.horizontal_fill : vo.vertical_fill;
				// Each case centres the texture along the long side, anchors the short side, then
				// scales about that anchor. For a 2000x1000 canvas and a 500x500 texture (scale
				// 4), x spans 0..2000, and the texture's top edge lands at y 0 in case 1, spans
				// -500..1500 in case 2, and its bottom edge lands at y 1000 in case 3. Other
				// values leave the texture unscaled at the origin, and REPEAT tiles the rest.
				switch(fillMode)
				{
					case 1://居左/居上铺满
						if(isHorizontal)
						{
							shaderMatrix.postTranslate((canvasWidth - doodleWidth) / 2, 0);
							shaderMatrix.postScale(scale, scale, canvasWidth / 2, 0);
						}
						else
						{
							shaderMatrix.postTranslate(0, (canvasHeight - doodleHeight) / 2);
							shaderMatrix.postScale(scale, scale, 0, canvasHeight / 2);
						}
						break;
					case 2://居中平铺
						shaderMatrix.postTranslate((canvasWidth - doodleWidth) / 2, (canvasHeight - doodleHeight)/2);
						shaderMatrix.postScale(scale, scale, canvasWidth / 2, canvasHeight / 2);
						break;
					case 3://居右/居下铺满
						if(isHorizontal)
						{
							shaderMatrix.postTranslate((canvasWidth - doodleWidth) / 2, canvasHeight-doodleHeight);
							shaderMatrix.postScale(scale, scale, canvasWidth / 2, canvasHeight);
						}
						else
						{
							shaderMatrix.postTranslate(canvasWidth-doodleWidth, (canvasHeight - doodleHeight)/2);
							shaderMatrix.postScale(scale, scale, canvasWidth, canvasHeight / 2);
						}
						break;
				}
				shader.setLocalMatrix(shaderMatrix);
			}
			else
			{
				if(inverseMatrix != null)
				{
					// Texture pixels then line up with screen pixels at the zoom present when the
					// image was set.
					shader.setLocalMatrix(inverseMatrix);
				}
			}
		}
	}

	/**
	 * 设置马赛克效果类型
	 */
	public void setMosaicType(int type)
	{
		// A fresh mosaic backup is only taken when leaving doodle or rubber mode. rubberMode
		// itself is not cleared here, and the touch handlers test it before mode.
		if(mode != 0 || rubberMode)
		{
			if(mosaicBackup != null)
			{
				mosaicBackup.recycle();
				mosaicBackup = null;
			}
			mosaicBackup = imageState.bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		mode = 0;
		mosaicType = type;
	}

	/**
	 * 设置马赛克画笔大小
	 */
	public void setMosaicPaintSize(int size)
	{
		mosaicPaintSize = size;
	}

	/** 设置画笔大小 */
	public void setPaintSize(int size)
	{
		paintSize = size;
	}

	/**
	 * 设置是否启用橡皮擦模式
	 *
	 * @param rubber true=橡皮擦（恢复原图），false=画笔（涂鸦/马赛克）
	 */
	public void setRubberMode(boolean rubber)
	{
		rubberMode = rubber;
	}

	/** 设置触摸回调监听 */
	public void setMyTouchListener(MosaicListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Used twice: imageState describes how the image is fitted, while viewState holds the view
	 * size plus the user's zoom and pan on top. Only viewState's minScale and maxScale are read in
	 * this class.
	 */
	public class ImageState
	{
		public int width;
		public int height;
		public float translateX;
		public float translateY;
		public float pivotX;
		public float pivotY;
		public float scale;//缩放比例
		public float scaleY;
		public float maxScale;//最大缩放比例
		public float zoomStep;
		public float minScale;//最小缩放比例
		public Bitmap bitmap;

		// 默认值
		{
			translateX = 0f;
			translateY = 0f;
			scale = 1f;
			scaleY = 1f;
			maxScale = 2f;
			zoomStep = 1f;
			minScale = 0.5f;
			bitmap = null;
		}
	}

	/** 画布状态实例 */
	protected ImageState imageState;
	private ImageState viewState;

	/** 以动画把 regionInfo（图像上 0~1 的相对区域）缩放并居中到视图 */
	public void mosaicRegion(RectF regionInfo, int imgInMode, int imgInTime)
	{
		RectF targetRect = new RectF();
		// Swaps reversed edges so that left <= right and top <= bottom.
		if(regionInfo.left > regionInfo.right)
		{
			targetRect.left = regionInfo.right;
			targetRect.right = regionInfo.left;
		}
		else
		{
			targetRect.left = regionInfo.left;
			targetRect.right = regionInfo.right;
		}
		if(regionInfo.top > regionInfo.bottom)
		{
			targetRect.top = regionInfo.bottom;
			targetRect.bottom = regionInfo.top;
		}
		else
		{
			targetRect.top = regionInfo.top;
			targetRect.bottom = regionInfo.bottom;
		}
		float imageBoundsX;
		float imageBoundsY;
		float scaleTarget;
		if(imageState != null)
		{
			// Region size on screen at the base fit; a zero or negative size becomes 1 so the
			// divisions below stay finite.
			imageBoundsX = imageState.width * imageState.scale * (targetRect.right - targetRect.left);
			if(imageBoundsX <= 0)
			{
				imageBoundsX = 1;
			}
			imageBoundsY = imageState.height * imageState.scaleY * (targetRect.bottom - targetRect.top);
			if(imageBoundsY <= 0)
			{
				imageBoundsY = 1;
			}

			float scaleXTarget = viewState.width / imageBoundsX;
			float scaleYTarget = viewState.height / imageBoundsY;
			// The smaller ratio fits the whole region, and the result is clamped to viewState's
			// range, so a region whose ratios both come to 10 gets 2.
			scaleTarget = scaleYTarget < scaleXTarget ? scaleYTarget : scaleXTarget;
			scaleTarget = scaleTarget > viewState.maxScale ? viewState.maxScale : (scaleTarget < viewState.minScale ? viewState.minScale : scaleTarget);
			imageBoundsX *= scaleTarget;
			imageBoundsY *= scaleTarget;

			float currImageBoundsX = targetRect.left * imageState.width;
			float currImageScale = imageState.scale;
			float currImageBoundsY = targetRect.top * imageState.height;
			float currImageScaleY = imageState.scaleY;
			float currTransX = imageState.translateX;
			float currPivotX = imageState.pivotX;
			float currTransY = imageState.translateY;
			float currPivotY = imageState.pivotY;

			float offsetX = (viewState.width - imageBoundsX) / 2;
			float offsetY = (viewState.height - imageBoundsY) / 2;

			startScale = viewState.scale;
			startTransX = viewState.translateX;
			startTransY = viewState.translateY;
			deltaScale = scaleTarget - startScale;

			// The deltas move the region's top-left corner to the centred offsets. For the whole
			// image (0,0,1,1), fitted as in setImageViewBitmap, the target is scale 1 and
			// translate 0, which is the initial layout.
			deltaTransX = offsetX - currImageBoundsX * currImageScale * scaleTarget - (currTransX + currPivotX - currPivotX * currImageScale) * scaleTarget + viewState.pivotX * scaleTarget - viewState.pivotX - startTransX;
			deltaTransY = offsetY - currImageBoundsY * currImageScaleY * scaleTarget - (currTransY + currPivotY - currPivotY * currImageScaleY) * scaleTarget + viewState.pivotY * scaleTarget - viewState.pivotY - startTransY;

			tweener.start(0, 1, imgInTime);
			tweener.setMode(imgInMode);
		}
	}

	/** 确保画布在范围内 */
	public void constrainImage()
	{
		// When zoomed out below 1, the whole image is animated back to its base fit.
		if(viewState.scale < 1 || viewState.scaleY < 1)
		{
			mosaicRegion(new RectF(0, 0, 1, 1), animMode, animDuration);
		}
		else
		{
			float maxWidth = 0;
			float maxHeight = 0;
			boolean needMove = false;
			float copeWidth;
			float copeHeight;
			float rectCoords[] = new float[2];
			float rectMappedCoords[] = new float[2];
			RectF regionInfo = new RectF();
			// The image centre in view coordinates before the user zoom, mapped through viewState.
			rectCoords[0] = imageState.translateX + imageState.pivotX;
			rectCoords[1] = imageState.translateY + imageState.pivotY;
			mapPoints(rectMappedCoords, rectCoords);
			maxWidth = viewState.scale * imageState.scale * imageState.width;
			// If the image is wider than the view, its centre is kept within [width - half, half]
			// so no gap shows; at view width 1080 and image width 2160, a centre of 1200 becomes
			// 1080, putting the left edge at 0. If it is narrower, it is centred.
			if(maxWidth > viewState.width)
			{
				copeWidth = maxWidth / 2;
				if(rectMappedCoords[0] < viewState.width - copeWidth)
				{
					rectMappedCoords[0] = viewState.width - copeWidth;
					needMove = true;
				}
				else if(rectMappedCoords[0] > copeWidth)
				{
					rectMappedCoords[0] = copeWidth;
					needMove = true;
				}
			}
			else
			{
				rectMappedCoords[0] = viewState.width / 2f;
				needMove = true;
			}
			maxHeight = viewState.scaleY * imageState.scaleY * imageState.height;
			if(maxHeight > viewState.height)
			{
				copeHeight = maxHeight / 2;
				if(rectMappedCoords[1] < viewState.height - copeHeight)
				{
					rectMappedCoords[1] = viewState.height - copeHeight;
					needMove = true;
				}
				else if(rectMappedCoords[1] > copeHeight)
				{
					rectMappedCoords[1] = copeHeight;
					needMove = true;
				}
			}
			else
			{
				rectMappedCoords[1] = viewState.height / 2f;
				needMove = true;
			}
			if(needMove)
			{
				copeWidth = maxWidth / 2;
				// Turns the clamped position into the fraction of the image the view would show,
				// then animates to that fraction.
				regionInfo.left = rectMappedCoords[0] - copeWidth > 0 ? 0 : (-(rectMappedCoords[0] - copeWidth) / maxWidth);
				regionInfo.right = rectMappedCoords[0] + copeWidth < viewState.width ? 1 : ((maxWidth - (rectMappedCoords[0] + copeWidth - viewState.width))/ maxWidth);
				copeHeight = maxHeight / 2;//maxHeight: 当前缩放下画布的高；copeHeight: 其一半值。
				regionInfo.top = rectMappedCoords[1] - copeHeight > 0 ? 0 : (-(rectMappedCoords[1] - copeHeight) / maxHeight);
				regionInfo.bottom = rectMappedCoords[1] + copeHeight < viewState.height ? 1 : ((maxHeight - (rectMappedCoords[1] + copeHeight - viewState.height)) / maxHeight);
				mosaicRegion(regionInfo, animMode, animDuration);
			}
		}
	}

	/** 双指当前距离相对按下时距离的比例 */
	private float pinchScale(float x1, float y1, float x2, float y2)
	{
		// Finger distance at pointerDown compared with the distance now; a ratio of 2 means the
		// fingers spread twice as far.
		float oldd = (float)Math.sqrt((firstX - secondX) * (firstX - secondX) + (firstY - secondY) * (firstY - secondY));
		float newd = (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		return newd / oldd;
	}

	/** 双指缩放手势处理 */
	public void scaleGesture(MotionEvent event)
	{
		float currentScale;
		float currentTransX;
		float currentTransY;
		moved = false;
		currentScale = pinchScale(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
		// Clamped to viewState's range; currentScale is then recomputed so the pan below matches
		// the clamped scale.
		viewState.scale = currentScale * startScaleSaved;
		if(viewState.scale < viewState.minScale)
		{
			viewState.scale = viewState.minScale;
			currentScale = viewState.scale / startScaleSaved;
		}
		if(viewState.scale > viewState.maxScale)
		{
			viewState.scale = viewState.maxScale;
			currentScale = viewState.scale / startScaleSaved;
		}
		viewState.scaleY = viewState.scale;
		// Keeps the image point under the starting midpoint under the current midpoint. With pivot
		// 540, no prior pan, midX 340 and scale 2, translateX becomes 200, and that point maps to
		// (340 - 540) * 2 + 200 + 540 = 340.
		currentTransX = viewState.pivotX + startTransXSaved - midX;
		currentTransX *= (currentScale - 1);
		currentTransY = viewState.pivotY + startTransYSaved - midY;
		currentTransY *= (currentScale - 1);
		viewState.translateX = (event.getX(0) + event.getX(1)) / 2 - midX + startTransXSaved + currentTransX;
		viewState.translateY = (event.getY(0) + event.getY(1)) / 2 - midY + startTransYSaved + currentTransY;
		invalidate();
	}

	public Bitmap getOutBmp()
	{
		// Returns an independent mutable copy; the view keeps painting on its own bitmap.
		return imageState.bitmap.copy(Bitmap.Config.ARGB_8888,true);
	}

	public Bitmap getOutSaveBmp()
	{
		// Hands over the working bitmap and clears the field, so the view draws no image until
		// setImageViewBitmap is called again.
		Bitmap bitmap = imageState.bitmap;imageState.bitmap=null;
		return bitmap;
	}


	/** 第二根手指抬起 */
	public void pointerUp(MotionEvent event)
	{
		// Fires when any finger but the last lifts; painting stays off for the rest of the
		// gesture.
		touching = false;
		moved = false;
		// 画布过小或越界时动画复位
		constrainImage();
		invalidate();
	}


	// =============================================================
	//  路径绘制辅助方法
	// =============================================================

	private void strokeWithShader()
	{
		// The paint is set up by the caller; the whole accumulated path is drawn with the texture
		// in image coordinates.
		Canvas drawCanvas = new Canvas(imageState.bitmap);
		drawCanvas.setDrawFilter(drawFilter);
		paint.setShader(shader);
		drawCanvas.drawPath(path, paint);
		drawCanvas.setBitmap(null);
	}

	private void erasePath()
	{
		Canvas drawCanvas = new Canvas(imageState.bitmap);
		drawCanvas.setDrawFilter(drawFilter);
		Matrix drawMatrix = new Matrix();
		// DST_OUT clears the working pixels under the stroke, then DST_OVER draws the source only
		// where the result is transparent, restoring the original there. The identity matrix works
		// because the working bitmap is a same-sized copy of the source.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		drawCanvas.drawPath(path, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		drawCanvas.drawBitmap(sourceBitmap, drawMatrix, paint);
		drawCanvas.setBitmap(null);
	}

	private void dotWithShader()
	{
		Canvas drawCanvas = new Canvas(imageState.bitmap);
		drawCanvas.setDrawFilter(drawFilter);
		paint.setShader(shader);
		// With a round cap, a single point draws a disc as wide as the stroke, marking the down
		// position before any move.
		drawCanvas.drawPoint(lastImageX, lastImageY, paint);
		drawCanvas.setBitmap(null);
	}

	private void erasePoint()
	{
		Canvas drawCanvas = new Canvas(imageState.bitmap);
		drawCanvas.setDrawFilter(drawFilter);
		Matrix drawMatrix = new Matrix();
		// Same clear-then-restore as erasePath, applied to one round dab.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		drawCanvas.drawPoint(lastImageX, lastImageY, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
		drawCanvas.drawBitmap(sourceBitmap, drawMatrix, paint);
		drawCanvas.setBitmap(null);
	}
	public void setUiEnabled(boolean uiEnabled)
	{
		this.uiEnabled = uiEnabled;
	}
}
