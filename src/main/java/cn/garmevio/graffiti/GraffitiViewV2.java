/*
 * Shows one picture fitted and centred in the view and lets the user stamp randomly picked, scaled
 * and rotated small bitmaps onto it along the finger's path. setBitmap must run first: it fits the
 * picture to the view size given at construction and binds a Canvas to that same bitmap, so every
 * stamp changes the picture's own pixels. Each touch point is mapped back to picture coordinates
 * and fed to a StrokeSmoother, and each evenly spaced point it returns becomes a stamp. The view
 * then invalidates so onDraw repaints the picture with the fitted scale and offset, and the
 * listener hears when each stroke starts and ends, with that same bitmap.
 */
package cn.garmevio.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.graphics.ScalableShape;

import java.util.ArrayList;

/**
 * 二代涂鸦自定义照片画笔视图(只支持点)
 *
 */

public class GraffitiViewV2 extends View
{
	/**
	 * 事件监听器
	 */
	public interface GraffitiListener
	{
		/**
		 * 每笔涂鸦开始通知
		 * @param b 涂鸦图层
		 */
		void onStrokeBegin(Bitmap b);
		/**
		 * 每笔涂鸦结束通知
		 * @param b 涂鸦图层
		 */
		void onStrokeEnd(Bitmap b);
	}

	/**
	 * The older pages' listener (advanced.BrushViewV2's): each stroke's start and end, with the
	 * picture that it draws on.
	 */
	public interface Callback
	{
		void DrawStart(Bitmap bmp);
		void DrawFinish(Bitmap bmp);
	}

	/**
	 * When false, onTouchEvent ignores all input but still consumes it.
	 */
	protected boolean touchEnabled;
	protected GraffitiListener listener;
	/**
	 * Turns raw touch points into evenly spaced stamp positions; its spacing is what
	 * setStrokeWidth sets.
	 */
	protected StrokeSmoother stroke;
	/**
	 * Range for each stamp's random scale factor, which is then multiplied by stampScale.
	 */
	protected float scaleMin;
	protected float scaleMax;
	/**
	 * Stamp images, one picked at random for each stamp; release recycles them.
	 */
	protected Bitmap[] bitmaps;
	protected float stampScale;
	protected int viewWidth;
	protected int viewHeight;
	/**
	 * 绘图Canvas
	 */
	protected Canvas canvas;

	public ScalableShape shape;
	/**
	 * 画笔效果
	 */
	protected Paint paint;
	/**
	 * Stamp rotation in degrees is drawn from angleMin up to but not including angleMax; equal
	 * ends give every stamp that one angle.
	 */
	protected int angleMax;
	protected int angleMin;
	/**
	 * SCREEN blending for stamps, so a stamp can only lighten the picture under it.
	 */
	protected PorterDuffXfermode xfermode;
	/**
	 * Shared by the display transform in onDraw and each stamp transform; each use resets it
	 * first.
	 */
	protected Matrix matrix;
	protected boolean drawing = false;
	/** Whether the stroke under way has put a stamp on the picture. */
	protected boolean changed = false;
	/**
	 * 线条抗锯齿效果
	 */
	protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * Defaults: spacing 10 picture pixels, scale fixed at 1, no rotation, touch on. No picture
	 * exists yet, so touches do nothing until setBitmap is called.
	 */
	public GraffitiViewV2(Context context, int viewWidth, int viewHeight, GraffitiListener listener)
	{
		super(context);
		paint = new Paint();
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		matrix = new Matrix();
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		this.listener = listener;

		this.stroke = new StrokeSmoother();
		this.setStrokeWidth(10.0f);
		this.setScaleRange(1.0f, 1.0f);
		this.setAngleRange(0, 0);
		this.setTouchEnabled(true);
	}

	/**
	 * Fits the picture inside the view, keeping its aspect ratio, and centres it: for a 1080x1920
	 * view and a 2000x1000 picture, xRatio 0.54 and yRatio 1.92 give scale 0.54, and translateX =
	 * (1080-2000)/2 = -460 puts the pivot at 1000-460 = 540, the view centre. The bitmap must be
	 * mutable for the Canvas bound at the end.
	 */
	public void setBitmap(Bitmap b)
	{
		shape = new ScalableShape();
		shape.bitmap = b;
		shape.imageWidth = shape.bitmap.getWidth();
		shape.imageHeight = shape.bitmap.getHeight();
		shape.pivotX =  ((float)shape.imageWidth) / 2.0f;
		shape.pivotY =  ((float)shape.imageHeight) / 2.0f;

		shape.translateX = (viewWidth - shape.imageWidth) / 2.0f;
		shape.translateY = (viewHeight - shape.imageHeight) / 2.0f;

		float xRatio = (float)viewWidth / (float)shape.imageWidth;
		float yRatio = (float)viewHeight / (float)shape.imageHeight;
		shape.scaleX = (xRatio > yRatio) ? yRatio : xRatio;
		shape.scaleY = shape.scaleX;

		this.bindCanvas(shape.bitmap);
	}

	/**
	 * Swaps the drawing target but keeps the current fit; does nothing before setBitmap has
	 * created the shape.
	 */
	public void bindCanvas(Bitmap b)
	{
		if(this.shape != null)
		{
			this.shape.bitmap = b;
			this.canvas = new Canvas(this.shape.bitmap);
		}
	}

	public void setStrokeWidth(float value)
	{
		this.stroke.setSpacing(value);
	}

	/**
	 * Only stops drawing; no further stamps are placed for this stroke.
	 */
	protected void endStroke(float x, float y)
	{
		this.drawing = false;
	}

	public void setScaleRange(float min, float max)
	{
		this.scaleMin = min;
		this.scaleMax = max;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(this.shape != null && this.shape.bitmap != null && !this.shape.bitmap.isRecycled())
		{
			canvas.save();

			canvas.setDrawFilter(this.drawFilter);
			// Scale about the picture centre, then shift by the fitted offset; toImageX and
			// toImageY apply the inverse of this order.
			this.matrix.reset();
			this.matrix.postScale(this.shape.scaleX, this.shape.scaleY, this.shape.pivotX, this.shape.pivotY);
			this.matrix.postTranslate(this.shape.translateX, this.shape.translateY);

			this.paint.reset();
			this.paint.setFilterBitmap(true);
			this.paint.setAntiAlias(true);
			canvas.drawBitmap(this.shape.bitmap, matrix, paint);

			canvas.restore();
		}
	}

	/**
	 * Always returns true, so the view keeps receiving the whole gesture even when touch is off or
	 * no picture is set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(this.touchEnabled && this.shape != null)
		{
			switch(event.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
				{
					// Reset here so isChanged reports only the stroke that starts now.
					this.changed = false;
					if(this.listener != null && this.shape != null)
					{
						this.listener.onStrokeBegin(this.shape.bitmap);
					}
					this.beginStroke(event.getX(0), event.getY(0));
					break;
				}
				case MotionEvent.ACTION_POINTER_UP:
				{
					// When the first finger lifts while another stays down, the stroke restarts at
					// the next pointer, which is index 0 in later MOVE events, so no line joins
					// the two fingers. Lifting any other finger changes nothing.
					int up = event.getActionIndex();
					if(up == 0)
					{
						this.endStroke(event.getX(up), event.getY(up));
						this.beginStroke(event.getX(1), event.getY(1));
					}
					break;
				}
				case MotionEvent.ACTION_MOVE:
				{
					// Only the first pointer draws; other fingers are ignored.
					this.continueStroke(event.getX(0), event.getY(0));
					break;
				}
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				{
					this.endStroke(event.getX(0), event.getY(0));
					if(this.listener != null && this.shape != null)
					{
						this.listener.onStrokeEnd(this.shape.bitmap);
					}
					break;
				}
			}
		}

		return true;
	}

	protected void continueStroke(float x, float y)
	{
		if(this.drawing)
		{
			float ix = this.toImageX(x);
			float iy = this.toImageY(y);
			// The returned list belongs to the smoother and is cleared on its next call, so it is
			// used up here at once.
			ArrayList<PointF> output = this.stroke.smooth(ix, iy);
			int n = output.size();
			for(int i = 0; i < n; ++i)
			{
				PointF p = output.get(i);
				this.drawStamp(p.x, p.y);
			}
			this.invalidate();
		}
	}

	protected float randomScale()
	{
		// Uniform from scaleMin up to scaleMax; equal ends give exactly that value.
		return (float)(Math.random() * (this.scaleMax - this.scaleMin) + this.scaleMin);
	}

	protected void beginStroke(float x, float y)
	{
		this.drawing = true;
		float ix = this.toImageX(x);
		float iy = this.toImageY(y);
		// The smoother is reset and handed the first point, which it returns unchanged, so that
		// point is stamped directly here.
		this.stroke.reset();
		this.stroke.smooth(ix, iy);
		this.drawStamp(ix, iy);
		this.invalidate();
	}

	protected int randomAngle()
	{
		// The int cast truncates, so with 0 and 90 the angles run 0 to 89.
		return (int)(Math.random() * (this.angleMax - this.angleMin) + this.angleMin);
	}

	protected float toImageY(float y)
	{
		// Inverse of the onDraw transform: with pivotY 500, translateY 200 and scaleY 2, a touch
		// at y 1200 maps to (1200-200-500)/2+500 = 750.
		return (y - this.shape.translateY - this.shape.pivotY) / this.shape.scaleY + this.shape.pivotY;
	}

	public void setAngleRange(int min, int max)
	{
		this.angleMin = min;
		this.angleMax = max;
	}

	protected Bitmap pickRandomBitmap()
	{
		Bitmap b = null;
		if(this.bitmaps != null && this.bitmaps.length > 0)
		{
			b = this.bitmaps[(int)(Math.random() * this.bitmaps.length)];
		}
		return b;
	}

	public void setStamps(Bitmap[] bitmaps, float stampScale)
	{
		this.bitmaps = bitmaps;
		this.stampScale = stampScale;
	}

	/**
	 * Draws into the picture itself, not the view: the stamp is scaled and rotated about its own
	 * centre, then moved so that centre lands on (x, y) in picture coordinates. A missing or
	 * recycled stamp draws nothing and leaves changed as it was.
	 */
	protected void drawStamp(float x, float y)
	{
		Bitmap b = this.pickRandomBitmap();
		if(b != null && !b.isRecycled())
		{
			this.changed = true;
			float cx = (float)b.getWidth() / 2f;
			float cy = (float)b.getHeight() / 2f;

			this.paint.reset();
			this.paint.setFilterBitmap(true);
			this.paint.setAntiAlias(true);
			this.paint.setXfermode(this.xfermode);

			this.matrix.reset();
			// Random factor times the size set with setStamps: a range of 0.8 to 1.2 with
			// stampScale 0.5 gives 0.4 to 0.6 of the stamp's size.
			float scale = this.randomScale() * this.stampScale;
			this.matrix.postScale(scale, scale, cx, cy);
			this.matrix.postRotate(this.randomAngle(), cx, cy);
			this.matrix.postTranslate(x - cx, y - cy);
			this.canvas.drawBitmap(b, this.matrix, this.paint);
		}
	}

	/**
	 * True once any stamp was drawn since the latest ACTION_DOWN.
	 */
	public boolean isChanged()
	{
		return this.changed;
	}

	public void setTouchEnabled(boolean enabled)
	{
		this.touchEnabled = enabled;
	}

	protected float toImageX(float x)
	{
		// Mirrors toImageY on the x axis.
		return (x - this.shape.translateX - this.shape.pivotX) / this.shape.scaleX + this.shape.pivotX;
	}

	/**
	 * Recycles every stamp bitmap but not the picture, and drops the shape, so onDraw and touches
	 * do nothing until setBitmap is called again.
	 */
	public void release()
	{
		if(this.bitmaps != null)
		{
			for(int i = 0; i < this.bitmaps.length; ++i)
			{
				Bitmap b = this.bitmaps[i];
				if(b != null)
				{
					b.recycle();
				}
			}
			this.bitmaps = null;
		}

		this.shape = null;
	}
}
