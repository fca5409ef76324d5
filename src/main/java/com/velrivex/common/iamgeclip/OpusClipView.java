/*
 * A touch-driven image cropping view. layoutImage fits the source bitmap into a centred frame.
 * One-finger drags and two-finger pinches change the pan offset and zoom held in clipParams, and
 * onDraw draws the bitmap through a matrix built from those values. getClipBitmap and
 * getProfileBmp repeat the same transform into a new bitmap of a chosen pixel size. In free mode
 * the frame takes the bitmap's aspect ratio and the whole image fits inside it; any other mode
 * uses the requestWidth:requestHeight ratio and the image covers the frame. Layout values depend
 * on the view size stored by onMeasure.
 */
package com.velrivex.common.iamgeclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.statistics.CircleShenCeStat;

import java.io.Serializable;

public class OpusClipView extends View
{
	private Bitmap sourceBitmap;

	/**
	 * Current pan offset in screen pixels from the centred position, zoom multiplier and mode;
	 * onDraw and createClipBitmap read it.
	 */
	private ClipParams clipParams;
	/**
	 * Written only by setClipParams so that isModified can compare the current state against it;
	 * resetClip does not touch it.
	 */
	private ClipParams savedParams;

	/**
	 * Replaced on each layoutImage call that has a usable bitmap; null until then.
	 */
	private ImageInfo imageInfo;
	private OnStateChangedListener stateListener;

	/**
	 * Measured view size, stored in onMeasure and zero before the first measure pass.
	 */
	private int viewWidth;
	private int viewHeight;

	// 方形截图框宽度
	private int clipWidth;
	// 方形截图框高度
	private int clipHeight;

	// 请求的截图尺寸
	private int requestWidth;
	private int requestHeight;
	/**
	 * Bounds for clipParams.scale during a pinch; the scale multiplies baseScale, so 1 means the
	 * fitted size.
	 */
	private float maxScale = 10f;
	private float minScale = 1f;

	/**
	 * State captured at ACTION_POINTER_DOWN; pinch moves are computed from these values, not added
	 * step by step.
	 */
	private float startScale;
	private int startClipX;
	private int startClipY;

	/**
	 * Size of the visible frame after zoom. It equals clipWidth/clipHeight after layout, grows
	 * with pinch zoom in free mode up to the view size, bounds panning and sets the free-mode
	 * output shape.
	 */
	private int scaledWidth;
	private int scaledHeight;

	private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
	private PorterDuffXfermode dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
	private PathEffect dashEffect = new DashPathEffect(new float[]{10, 10}, 1);

	/**
	 * Shared by onDraw and createClipBitmap; each resets it before building a transform.
	 */
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();

	public OpusClipView(Context context)
	{
		super(context);
		init();
	}

	public OpusClipView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public OpusClipView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	public OpusClipView(Context context, int width, int height)
	{

		super(context);
		init();
	}

	private void init()
	{
		// 关闭硬件加速
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		// Both objects start at offset 0, scale 1 and free mode, so onDraw and isModified never
		// see null params.
		savedParams = new ClipParams();
		clipParams = new ClipParams();
	}


	/**
	 * Single-finger drag state; lastTouch holds the previous event position so each move adds only
	 * its delta.
	 */
	boolean dragging = false;
	float lastTouchX;
	float lastTouchY;

	/**
	 * Both pointer positions and their midpoint at the start of a pinch.
	 */
	float pointer1X;
	float pointer1Y;
	float pointer2X;
	float pointer2Y;
	float midX;
	float midY;

	/**
	 * Computes the on-screen frame (clipWidth/clipHeight), the base scale that maps the bitmap
	 * into it and the centring offsets. With no bitmap or a recycled one it returns and keeps the
	 * previous imageInfo.
	 */
	private void layoutImage()
	{
		if(sourceBitmap == null || sourceBitmap.isRecycled())
		{
			return;
		}
		if(clipParams.mode == ClipParams.MODE_FREE)
		{
			imageInfo = new ImageInfo();
			imageInfo.bitmap = sourceBitmap;
			imageInfo.bitmapWidth = imageInfo.bitmap.getWidth();
			imageInfo.bitmapHeight = imageInfo.bitmap.getHeight();
			imageInfo.halfWidth = imageInfo.bitmapWidth/2;
			imageInfo.halfHeight = imageInfo.bitmapHeight/2;

			// Fits the bitmap's ratio inside the view. E.g. a 2000x1000 bitmap in a 1080x1920 view
			// gives 1080x540; if the height would overflow the view, height becomes the limit
			// instead.
			if(imageInfo.bitmapWidth >= imageInfo.bitmapHeight)
			{
				clipWidth = viewWidth;
				clipHeight = (int)(1f * clipWidth * imageInfo.bitmapHeight / imageInfo.bitmapWidth);
				if(clipHeight > viewHeight)
				{
					clipHeight = viewHeight;
					clipWidth = (int)(1f * clipHeight * imageInfo.bitmapWidth / imageInfo.bitmapHeight);
				}
			}
			else
			{
				clipHeight = viewHeight;
				clipWidth = (int)(1f * clipHeight * imageInfo.bitmapWidth / imageInfo.bitmapHeight);
				if(clipWidth > viewWidth)
				{
					clipWidth = viewWidth;
					clipHeight = (int)(1f * clipWidth * imageInfo.bitmapHeight / imageInfo.bitmapWidth);
				}
			}

			scaledWidth = clipWidth;
			scaledHeight = clipHeight;

			float scaleX = 1f*clipWidth / imageInfo.bitmapWidth;
			float scaleY = 1f*clipHeight / imageInfo.bitmapHeight;
			// The frame already has the bitmap's ratio, so both ratios nearly match; the smaller
			// keeps the whole bitmap inside. For 2000x1000 into 1080x540 it is 0.54.
			imageInfo.baseScale = scaleX < scaleY ? scaleX : scaleY;

			// Centres the unscaled bitmap on the frame's origin, e.g. (1080-2000)/2 = -460; onDraw
			// then scales around the frame centre.
			imageInfo.offsetX = (int)((clipWidth - imageInfo.bitmapWidth)/2f);
			imageInfo.offsetY = (int)((clipHeight - imageInfo.bitmapHeight - 2)/2f);
		}
		else
		{
			imageInfo = new ImageInfo();
			imageInfo.bitmap = sourceBitmap;
			imageInfo.bitmapWidth = imageInfo.bitmap.getWidth();
			imageInfo.bitmapHeight = imageInfo.bitmap.getHeight();
			imageInfo.halfWidth = imageInfo.bitmapWidth/2;
			imageInfo.halfHeight = imageInfo.bitmapHeight/2;

			// Largest rectangle with the requested ratio that fits the view. E.g. a 1x1 request in
			// 1080x1920 gives s=min(1080,1920)=1080 and a 1080x1080 frame. onMeasure replaces a
			// zero request size with the view size.
			float wScale = 1f*viewWidth/requestWidth;
			float hScale = 1f*viewHeight/requestHeight;
			float s = Math.min(wScale, hScale);

			clipWidth = (int)(s*requestWidth);
			clipHeight = (int)(1f*clipWidth*requestHeight/requestWidth);
			scaledWidth = clipWidth;
			scaledHeight = clipHeight;

			float scaleX = 1f*clipWidth / imageInfo.bitmapWidth;
			float scaleY = 1f*clipHeight / imageInfo.bitmapHeight;
			// The larger ratio makes the bitmap cover the frame: 2000x1000 into 1080x1080 gives
			// max(0.54, 1.08)=1.08, cropping the sides.
			imageInfo.baseScale = Math.max(scaleX, scaleY);

			imageInfo.offsetX = (int)((clipWidth - imageInfo.bitmapWidth)/2f);
			imageInfo.offsetY = (int)((clipHeight - imageInfo.bitmapHeight - 2)/2f);
		}
	}

	/**
	 * Divides the distance between the two given points by the pointer distance recorded at
	 * ACTION_POINTER_DOWN. A result of 1 means no change; 2 means the fingers are twice as far
	 * apart.
	 */
	public float getPinchScale(float pointer2LastX, float pointer2LastY, float pointer1CurrentX, float pointer1CurrentY)
	{
		float oriDis = (float)Math.sqrt((pointer1X - pointer2X)*(pointer1X - pointer2X) + (pointer1Y - pointer2Y)*(pointer1Y - pointer2Y));
		float currentDis = (float)Math.sqrt((pointer2LastX - pointer1CurrentX)*(pointer2LastX - pointer1CurrentX) + (pointer2LastY - pointer1CurrentY)*(pointer2LastY - pointer1CurrentY));
		return currentDis / oriDis;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are still consumed with no usable bitmap, so the gesture does not fall through
		// to parent views.
		if(imageInfo == null || imageInfo.bitmap == null || imageInfo.bitmap.isRecycled())
		{
			return true;
		}
		switch(event.getActionMasked())
		{
			// Starts a one-finger drag and reports a tracking event through CircleShenCeStat.
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				dragging = true;
				CircleShenCeStat.trackEvent(getContext(), R.string.秀发布_编辑图片页面_缩放图片);
				break;
			// A second finger anchors the pinch: both pointer positions, their midpoint and the
			// params at this moment. ACTION_MOVE measures from this anchor.
			case MotionEvent.ACTION_POINTER_DOWN:
				pointer1X = event.getX(0);
				pointer1Y = event.getY(0);
				pointer2X = event.getX(1);
				pointer2Y = event.getY(1);
				midX = (pointer1X + pointer2X) / 2f;
				midY = (pointer1Y + pointer2Y) / 2f;

				startScale = clipParams.scale;
				startClipX = clipParams.x;
				startClipY = clipParams.y;
				break;
			// Lifting one finger of a pinch stops dragging, so the remaining finger does not pan
			// until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if(event.getPointerCount() > 1)
				{
					// 双指缩放平移
					// scale
					float PinchScale = getPinchScale(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					// Start scale times the pinch ratio, clamped to [minScale, maxScale]. E.g.
					// startScale 2 with fingers 1.5x further apart gives 3.
					clipParams.scale = startScale * PinchScale;
					if(clipParams.scale < minScale)
					{
						clipParams.scale = minScale;
					}
					if(clipParams.scale > maxScale)
					{
						clipParams.scale = maxScale;
					}
					Log.d("clipView", "scale--->" + clipParams.scale);

					if(clipParams.mode == ClipParams.MODE_FREE)
					{
						// In free mode the visible frame grows with zoom, capped at the view size;
						// other modes keep the frame fixed.
						scaledWidth = clipWidth * clipParams.scale > viewWidth ? viewWidth : (int)(clipWidth * clipParams.scale);
						scaledHeight = clipHeight * clipParams.scale > viewHeight ? viewHeight : (int)(clipHeight * clipParams.scale);
					}
					// Screen distance from the pinch midpoint to the image centre at pinch start.
					// Multiplying it by (PinchScale - 1) keeps the point under the fingers in
					// place. E.g. centre 540, midpoint 340, ratio 1.5: the image shifts by 100.
					float oX = startClipX + (viewWidth - clipWidth) / 2f + clipWidth / 2f - midX;
					float oY = startClipY + (viewHeight - clipHeight) / 2f + clipHeight / 2f - midY;

					oX *= (PinchScale - 1f);
					oY *= (PinchScale - 1f);

					// x axis
					clipParams.x = (int)(startClipX + (event.getX(0) + event.getX(1)) / 2f - midX + oX);
					// y axis
					clipParams.y = (int)(startClipY + (event.getY(0) + event.getY(1)) / 2f - midY + oY);

					// The pan limit is half the gap between frame size and displayed image size,
					// so an image edge can reach the frame edge but not cross it. E.g. frame 1080,
					// image 2000*0.54*2 = 2160 wide: maxX = 540.
					int maxX = (int)Math.abs((scaledWidth - imageInfo.bitmapWidth * imageInfo.baseScale * clipParams.scale) / 2f);
					int maxY = (int)Math.abs((scaledHeight - imageInfo.bitmapHeight * imageInfo.baseScale * clipParams.scale) / 2f);

					if(clipParams.x < -maxX)
					{
						clipParams.x = -maxX;
					}

					if(clipParams.x > maxX)
					{
						clipParams.x = maxX;
					}

					if(clipParams.y < -maxY)
					{
						clipParams.y = -maxY;
					}

					if(clipParams.y > maxY)
					{
						clipParams.y = maxY;
					}


					// Called on each pinch move, after clamping.
					if(stateListener != null)
					{
						stateListener.onScaleChanged(clipParams.scale);
					}

					invalidate();
				}
				else
				{
					if(dragging)
					{
						// Compound assignment narrows the float sum to int, dropping fractional
						// movement on each event. The result is clamped with the same limits as a
						// pinch.
						clipParams.x += (event.getX() - lastTouchX);
						clipParams.y += event.getY() - lastTouchY;

						// 要确保图片移动的边界
						int maxX = (int)Math.abs((scaledWidth - imageInfo.bitmapWidth * imageInfo.baseScale * clipParams.scale) / 2f);
						int maxY = (int)Math.abs((scaledHeight - imageInfo.bitmapHeight * imageInfo.baseScale * clipParams.scale) / 2f);

						if(clipParams.x < -maxX)
						{
							clipParams.x = -maxX;
						}

						if(clipParams.x > maxX)
						{
							clipParams.x = maxX;
						}

						if(clipParams.y < -maxY)
						{
							clipParams.y = -maxY;
						}

						if(clipParams.y > maxY)
						{
							clipParams.y = maxY;
						}

						lastTouchX = event.getX();
						lastTouchY = event.getY();
						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				dragging = false;
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Stores the size, replaces a zero request size with the view size and lays out the image
		// again, so layout runs on every measure pass.
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);

		viewWidth = w;
		viewHeight = h;
		if(requestWidth == 0)
		{
			requestWidth = viewWidth;
		}
		if(requestHeight == 0)
		{
			requestHeight = viewHeight;
		}

		layoutImage();

		setMeasuredDimension(w, h);
	}

	/**
	 * An exact spec is used as given. Otherwise the result is the bitmap width plus horizontal
	 * padding (0 with no bitmap), capped by the spec size under AT_MOST.
	 */
	private int measureWidth(int measureSpec)
	{

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch(specMode)
		{
			/*精确值模式*/
			case MeasureSpec.EXACTLY:/*进此分支，界面结果已知*/
				result = specSize;
				break;
			/*测量模式*/
			case MeasureSpec.AT_MOST:/*一般在布局使用wrap_content时进此分支，此处设置的值与实际测绘结果相关*/
				int bitmapWidth = sourceBitmap != null && !sourceBitmap.isRecycled() ? sourceBitmap.getWidth() : 0;
				result = bitmapWidth + getPaddingLeft() + getPaddingRight();
				result = Math.min(result, specSize);
				break;
			case MeasureSpec.UNSPECIFIED:/*未指定，自定义*/
				int bitmapWidth2 = sourceBitmap != null && !sourceBitmap.isRecycled() ? sourceBitmap.getWidth() : 0;
				result = bitmapWidth2 + getPaddingLeft() + getPaddingRight();
				break;
		}
		return result;
	}

	/**
	 * Follows the measureWidth rules, using height and vertical padding.
	 */
	private int measureHeight(int measureSpec)
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch(specMode)
		{
			/*精确值模式*/
			case MeasureSpec.EXACTLY:/*进此分支，界面结果已知*/
				result = specSize;
				break;
			/*测量模式*/
			case MeasureSpec.AT_MOST:/*一般在布局使用wrap_content时进此分支，此处设置的值与实际测绘结果相关*/
				int bitmapHeight = sourceBitmap != null && !sourceBitmap.isRecycled() ? sourceBitmap.getHeight() : 0;
				result = bitmapHeight + getPaddingTop() + getPaddingBottom();
				result = Math.min(result, specSize);
				break;
			case MeasureSpec.UNSPECIFIED:/*未指定，自定义*/
				int bitmapHeight2 = sourceBitmap != null && !sourceBitmap.isRecycled() ? sourceBitmap.getHeight() : 0;
				result = bitmapHeight2 + getPaddingTop() + getPaddingBottom();
				break;
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		// clip region
		if(clipParams.mode == ClipParams.MODE_FREE)
		{
			canvas.drawColor(0xfff0f0f0, PorterDuff.Mode.SRC_OVER);
		}
		else
		{
			canvas.clipRect((viewWidth - clipWidth) / 2f,
					(viewHeight - clipHeight) / 2f,
					(viewWidth - clipWidth) / 2f + clipWidth,
					(viewHeight - clipHeight) / 2f + clipHeight);
		}

		if(imageInfo != null && imageInfo.bitmap != null && !imageInfo.bitmap.isRecycled())
		{
			// draw image
			matrix.reset();
			// Order matters: centre the bitmap on the frame origin, scale by baseScale*scale
			// around the frame centre, then move the frame to the view centre plus the pan offset.
			// createClipBitmap repeats these steps at output scale.
			matrix.postTranslate(imageInfo.offsetX, imageInfo.offsetY);
			matrix.postScale(imageInfo.baseScale * clipParams.scale, imageInfo.baseScale * clipParams.scale, clipWidth / 2f, clipHeight / 2f);
			matrix.postTranslate((viewWidth - clipWidth) / 2f + clipParams.x, (viewHeight - clipHeight) / 2f + clipParams.y);

			paint.reset();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			canvas.drawBitmap(imageInfo.bitmap, matrix, paint);
		}
		canvas.restore();
	}

	/**
	 * imageInfo.bitmap is the same object as sourceBitmap. Once it is recycled, layoutImage,
	 * measuring and the output methods treat the image as absent.
	 */
	public void recycleBitmap()
	{
		if(imageInfo != null && imageInfo.bitmap != null)
		{
			imageInfo.bitmap.recycle();
			imageInfo.bitmap = null;
			invalidate();
		}
	}

	/* ------------------------------ public api ---------------------------- */

	public void setImageBitmap(Bitmap bitmap)
	{
		// A null argument is ignored and the current image stays; a new bitmap resets pan and
		// zoom.
		if(bitmap != null)
		{
			sourceBitmap = bitmap;
			resetClip();
		}
	}

	/**
	 * Changing the mode changes the frame shape, so pan and zoom are reset.
	 */
	public void setMode(int mode)
	{
		clipParams.mode = mode;
		resetClip();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener)
	{
		stateListener = listener;
	}

	/**
	 * Copies the values into both current and saved params, so isModified is false afterwards. It
	 * then lays out for the restored mode and reports the scale.
	 */
	public void setClipParams(ClipParams params)
	{
		clipParams.setParams(params);
		savedParams.setParams(params);
		layoutImage();
		invalidate();
		if(stateListener != null)
		{
			stateListener.onScaleChanged(clipParams.scale);
		}
	}

	/**
	 * Sets the output ratio used outside free mode and resets pan and zoom.
	 */
	public void setRequestSize(int width, int height)
	{
		requestWidth = width;
		requestHeight = height;
		resetClip();
	}

	public boolean isModified()
	{
		// Uses exact float equality, so any scale change made by a pinch counts as a modification.
		return !clipParams.myEquals(savedParams);
	}

	/**
	 * Keeps the mode and returns to fitted size at the centre; savedParams is left unchanged.
	 */
	public void resetClip()
	{
		clipParams.scale = 1f;
		clipParams.x = 0;
		clipParams.y = 0;

		layoutImage();
		invalidate();
	}

	public ClipParams getClipParams()
	{
		// Returns a copy, so callers cannot change the view's state through it.
		return clipParams.copyParams();
	}

	// 获取头像图片
	public Bitmap getProfileBmp()
	{
		if(sourceBitmap == null || sourceBitmap.isRecycled())
		{
			return null;
		}
		// The bitmap's shorter side becomes the output's longer side.
		int size = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
		return createClipBitmap(size);
	}

	/**
	 * Draws the current view transform into a new bitmap whose longer side is size. Outside free
	 * mode its shape follows the request ratio; in free mode it follows the zoomed frame.
	 * imageInfo must already exist from layoutImage.
	 */
	private Bitmap createClipBitmap(int size)
	{
		Bitmap bmp = null;
		if(imageInfo.bitmap == null || imageInfo.bitmap.isRecycled())
		{
			return bmp;
		}
		if(clipParams.mode != ClipParams.MODE_FREE)
		{
			// E.g. a 4:3 request with size 1200 gives 1200x900; a ratio of 1 or less makes size
			// the height.
			float ratio = 1f*requestWidth/requestHeight;
			int w = 0;
			int h = 0;
			if(ratio > 1f)
			{
				w = size;
				h = (int)(size/ratio);
			}
			else
			{
				h = size;
				w = (int)(size*ratio);
			}

			boolean isSuccess = false;

			// 内存不足时减半重试
			do
			{
				try
				{
					bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					isSuccess = true;
				}
				catch(OutOfMemoryError e)
				{
					w /= 2;
					h /= 2;
					e.printStackTrace();
				}
			}
			while(!isSuccess && w > 0 && h > 0);
			if(bmp != null)
			{
				Canvas canvas = new Canvas(bmp);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				// 居中偏移量
				int oX = (int)((w - imageInfo.bitmapWidth)/2f);
				int oY = (int)((h - imageInfo.bitmapHeight)/2f);

				float scaleX = 1f*(w + 2)/imageInfo.bitmapWidth;
				float scaleY = 1f*(h + 2)/imageInfo.bitmapHeight;
				// The larger ratio covers the output, as layoutImage does for the on-screen frame.
				scaleX = scaleX > scaleY ? scaleX : scaleY;

				matrix.reset();
				matrix.postTranslate(oX, oY);
				matrix.postScale(scaleX * clipParams.scale, scaleX * clipParams.scale, w / 2, h / 2);
				// Pan offsets are in frame pixels, so they are rescaled by output size over frame
				// size. E.g. x=100 on a 1080 frame moves 50 in a 540 output.
				matrix.postTranslate(1f*clipParams.x * w/clipWidth, 1f*clipParams.y * h/clipHeight);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				canvas.drawBitmap(imageInfo.bitmap, matrix, paint);
			}
		}
		else
		{
			int w = 0;
			int h = 0;

			if(imageInfo.bitmapWidth < imageInfo.bitmapHeight)
			{
				// Output takes the zoomed frame's ratio, with size on the bitmap's longer side.
				// E.g. frame 1080x540 with size 1000 gives 1000x500.
				w = size*scaledWidth/scaledHeight;
				h = size;
			}
			else
			{
				w = size;
				h = size*scaledHeight/scaledWidth;
			}
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// 居中偏移量
			int oX = (int)Math.ceil((w - imageInfo.bitmapWidth)/2f);
			int oY = (int)Math.ceil((h - imageInfo.bitmapHeight)/2f);

			float scaleX = 1f*w/imageInfo.bitmapWidth;
			float scaleY = 1f*h/imageInfo.bitmapHeight;
			// The smaller ratio matches the fit that free mode uses on screen.
			scaleX = scaleX < scaleY ? scaleX : scaleY;

			matrix.reset();
			matrix.postTranslate(oX, oY);
			matrix.postScale(scaleX * clipParams.scale, scaleX * clipParams.scale, w / 2, h / 2);
			// Pan is rescaled from zoomed-frame pixels to output pixels.
			matrix.postTranslate(1f*clipParams.x * w/scaledWidth, 1f*clipParams.y * h/scaledHeight);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			canvas.drawBitmap(imageInfo.bitmap, matrix, paint);
		}
		return bmp;
	}

	/**
	 * Treats size as the side of a square of the same area and converts it to the longer output
	 * side. That value is capped at what the source resolution can fill for the crop shape, then
	 * createClipBitmap draws the result.
	 */
	public Bitmap getClipBitmap(int size)
	{
		if(sourceBitmap == null || sourceBitmap.isRecycled())
		{
			return null;
		}
		int bmpSize = 0; // 实际大小， width * height
		if(clipParams.mode == ClipParams.MODE_FREE)
		{
			// E.g. frame 1080x540, size 1000: scale=sqrt(1000000/583200)≈1.3095 gives 1414x707. A
			// 2000x1000 source allows 2000x1000, whose area is larger, so size becomes 1414.
			float scale = (float)Math.sqrt(1f * size * size / scaledWidth / scaledHeight);

			int scaledWidth2 = (int)(scale * scaledWidth);
			int scaledHeight2 = (int)(scale * scaledHeight);
			int scaledSize = scaledWidth2 > scaledHeight2 ? scaledWidth2 : scaledHeight2;

			int maxWidth = 0;
			int maxHeight = 0;
			int maxSize = 0;

			// Largest crop of this shape the source fills along its shorter side. If the requested
			// area reaches it, the source-resolution size is used instead.
			if(imageInfo.bitmapWidth < imageInfo.bitmapHeight)
			{
				maxWidth = imageInfo.bitmapWidth;
				maxHeight = (int)(1f * maxWidth * scaledHeight / scaledWidth);
				maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
			}
			else
			{
				maxHeight = imageInfo.bitmapHeight;
				maxWidth = (int)(1f * maxHeight * scaledWidth / scaledHeight);
				maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
			}

			bmpSize = scaledWidth2 * scaledHeight2;
			int maxSize3 = maxWidth * maxHeight;

			// 请求的尺寸超出原图时按原图尺寸输出
			if(bmpSize >= maxSize3)
			{
				size = maxSize;
			}
			else
			{
				size = scaledSize;
			}
		}
		else
		{
			// Same steps using the request ratio instead of the zoomed frame.
			float scale = (float)Math.sqrt(1f * size * size / requestWidth / requestHeight);

			int scaledWidth2 = (int)(scale * requestWidth);
			int scaledHeight2 = (int)(scale * requestHeight);
			int scaledSize = scaledWidth2 > scaledHeight2 ? scaledWidth2 : scaledHeight2;

			int maxWidth = 0;
			int maxHeight = 0;
			int maxSize = 0;

			if(imageInfo.bitmapWidth < imageInfo.bitmapHeight)
			{
				maxWidth = imageInfo.bitmapWidth;
				maxHeight = (int)(1f * maxWidth * requestHeight / requestWidth);
				maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
			}
			else
			{
				maxHeight = imageInfo.bitmapHeight;
				maxWidth = (int)(1f * maxHeight * requestWidth / requestHeight);
				maxSize = maxWidth > maxHeight ? maxWidth : maxHeight;
			}

			bmpSize = scaledWidth2 * scaledHeight2;
			int maxSize3 = maxWidth * maxHeight;

			// 请求的尺寸超出原图时按原图尺寸输出
			if(bmpSize >= maxSize3)
			{
				size = maxSize;
			}
			else
			{
				size = scaledSize;
			}
		}
		return createClipBitmap(size);
	}

	/* ------------------------------ public class ---------------------------- */
	public class ImageInfo
	{
		private Bitmap bitmap;
		private int bitmapWidth;
		private int bitmapHeight;
		private int halfWidth;
		private int halfHeight;
		private int offsetX;
		private int offsetY;
		private float baseScale = 1f;
	}

	/**
	 * Being Serializable, it can be stored in a Bundle or Intent extra and later passed to
	 * setClipParams. Any mode value other than MODE_FREE selects the fixed-ratio behaviour.
	 */
	public static class ClipParams implements Serializable
	{
		public static final int MODE_FREE = 1;

		/**
		 * x and y pan from the centred position in screen pixels; scale applies on top of
		 * baseScale.
		 */
		int x = 0;
		int y = 0;
		float scale = 1f;
		int mode = MODE_FREE;

		public ClipParams()
		{

		}

		public ClipParams copyParams()
		{
			ClipParams params = new ClipParams();
			params.x = this.x;
			params.y = this.y;
			params.scale = this.scale;
			params.mode = this.mode;
			return params;
		}

		public boolean myEquals(ClipParams params)
		{
			return (x == params.x && y == params.y && scale == params.scale && mode == params.mode);
		}

		/**
		 * Copies all four fields from params, which must not be null.
		 */
		public void setParams(ClipParams params)
		{
			x = params.x;
			y = params.y;
			scale = params.scale;
			mode = params.mode;
		}
	}

	/**
	 * Receives the new zoom after each pinch move and after setClipParams.
	 */
	public interface OnStateChangedListener
	{
		public void onScaleChanged(float scale);
	}
}
