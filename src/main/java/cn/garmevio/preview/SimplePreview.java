/*
 * Shows a bitmap shape that can be dragged and pinch-zoomed, a looping Movie, or a plain
 * background, drawing on its own HandlerThread. Touch handling runs only in mode 16 and edits
 * currentShape; requestRender hands a copy to RenderHandler for drawing. Lifting the fingers
 * clamps scale and position, then either snaps or queues tweened frames that a BackgroundTicker
 * replays. surfaceCreated stores the holder, surfaceChanged fits the shape and starts rendering,
 * and surfaceDestroyed stops it.
 */
package cn.garmevio.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.garmevio.easing.Tweener;
import cn.garmevio.graphics.BaseRenderHandler;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.graphics.Shape;
import cn.garmevio.tianutils.BackgroundTicker;
import cn.garmevio.tianutils.BoundedQueue;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

/**
 * A simple surface view that shows an image which can be dragged and pinch-zoomed.
 */
@Deprecated
public class SimplePreview extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Written by the surface callbacks on the UI thread and read by the render thread through the
	 * synchronized accessors; while it is null, nothing is drawn.
	 */
	protected SurfaceHolder holder;

	protected HandlerThread renderThread;
	protected RenderHandler renderHandler;

	/**
	 * Edited by touch and animation; the render thread draws only the copies made in
	 * requestRender.
	 */
	protected ScalableShape currentShape;
	
	/**
	 * Non-null only while a settle animation runs; ShapeAnimationListener checks it on each tick.
	 */
	protected BackgroundTicker animator;
	protected ArrayList<Shape> pendingShapes = new ArrayList<Shape>();

	public SimplePreview(Context context)
	{
		super(context);
		initRenderer();
	}

	public SimplePreview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initRenderer();
	}

	public SimplePreview(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initRenderer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mode != 16)
			return true;
		if (currentShape == null)
			return true;
		// Only one- and two-pointer events act; with three or more fingers nothing changes.
		int ptc = event.getPointerCount();
		if (ptc == 1)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				onTouchDown(event);
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp(event);
				break;
			case MotionEvent.ACTION_MOVE:
				onSingleMove(event);
				break;
			default:
				// any other action ends the touch
				onTouchCancel(event);
				break;
			}
		}
		else if (ptc == 2)
		{
			// With two pointers, getAction carries the pointer index, so the POINTER_1 constants
			// match pointer index 0 and the POINTER_2 constants match index 1.
			switch (event.getAction())
			{
			case MotionEvent.ACTION_POINTER_2_DOWN :
			case MotionEvent.ACTION_POINTER_1_DOWN :
				// pointer X is just pressed.
				pointer1X = event.getX(0);
				pointer1Y = event.getY(0);
				pointer2X = event.getX(1);
				pointer2Y = event.getY(1);
				onTwoPointerDown(event);
				break;
			// Index 1 lifted, leaving index 0. Re-anchoring on that finger lets the next
			// single-pointer MOVE continue the drag without a jump.
			case MotionEvent.ACTION_POINTER_2_UP :
				// pointer X is lift up.
				onPrimaryPointerUp(event);
				break;
			case MotionEvent.ACTION_POINTER_1_UP :
				// pointer X is lift up.
				onSecondaryPointerUp(event);
				break;
			case MotionEvent.ACTION_MOVE :
				// one or both pointer is moving.
				onTwoPointerMove(event);
				break;
			default:
				// we don't want anything in other cases
				break;
			}
		}
		return true;
	}

	protected void onPrimaryPointerUp(MotionEvent event)
	{
		downX = event.getX(0);
		downY = event.getY(0);
		setAnchor(downX, downY);
	}

	protected void onSecondaryPointerUp(MotionEvent event)
	{
		downX = event.getX(1);
		downY = event.getY(1);
		setAnchor(downX, downY);
	}

	protected void onTouchDown(MotionEvent event)
	{
		touching = true;
		stopShapeAnimation();
		setAnchor(downX, downY);
		requestRender();
	}

	protected void onTwoPointerDown(MotionEvent event)
	{
		touching = true;
		stopShapeAnimation();
		setPinchAnchor(pointer1X, pointer1Y, pointer2X, pointer2Y);
		requestRender();
	}

	protected void onSingleMove(MotionEvent event)
	{
		moveShape(event.getX(), event.getY());
		requestRender();
	}

	protected void onTwoPointerMove(MotionEvent event)
	{
		pinchShape(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
		requestRender();
	}

	protected void onTouchUp(MotionEvent event)
	{
		touching = false;
		float scale, ty, tx;
		// A scale above maxScale becomes maxScale, a scale strictly between the limits is kept,
		// and a scale at or below minScale returns to initialScale. With min 0.5 and max 4, scales
		// 5, 2 and 0.4 become 4, 2 and 0.5.
		if (currentShape.scaleX > currentShape.maxScale)
		{
			// the current scale is larger than maximum scale.
			scale = currentShape.maxScale;
		}
		else if (currentShape.scaleX > currentShape.minScale)
		{
			// it is within available scales
			scale = currentShape.scaleX;
		}
		else
		{
			// the current scale is smaller than minimum scale.
			scale = currentShape.initialScale;
		}


		// The bounds treat translateX + pivotX as the image center. If the image is wider than the
		// padded view, that center is kept in [minLeft, maxLeft]; otherwise the image is centered.
		// With view 1000, padding 5 and width 1500, the range is 245 to 755, so a center at 100
		// moves to 245 and the right edge lands at 995.
		float targetWidth = currentShape.baseWidth * scale;
		if (targetWidth > getWidth() - (padding << 1))
		{
			float minLeft = getWidth() - padding - (targetWidth / 2);
			float maxLeft = padding + (targetWidth / 2);
			if (currentShape.translateX + currentShape.pivotX < minLeft)
				tx = minLeft - currentShape.pivotX;
			else if (currentShape.translateX + currentShape.pivotX > maxLeft)
				tx = maxLeft - currentShape.pivotX;
			else
				tx = currentShape.translateX;
		}
		else
		{
			tx = getWidth() / 2.0f - currentShape.pivotX;
		}

		float targetHeight = currentShape.baseHeight * scale;
		if (targetHeight > getHeight() - (padding << 1))
		{
			float minTop = getHeight() - padding - (targetHeight / 2);
			float maxTop = padding + (targetHeight / 2);
			if (currentShape.translateY + currentShape.pivotY < minTop)
				ty = minTop - currentShape.pivotY;
			else if (currentShape.translateY + currentShape.pivotY > maxTop)
				ty = maxTop - currentShape.pivotY;
			else
				ty = currentShape.translateY;
		}
		else
		{
			ty = getHeight() / 2.0f - currentShape.pivotY;
		}


		// A change of more than 0.1 in scale or more than 5 px in either translation is animated;
		// smaller changes snap in the else branch.
		if (Math.abs(currentShape.scaleX - scale) > 0.1d || Math.abs(currentShape.translateX - tx) > 5.0f || Math.abs(currentShape.translateY - ty) > 5.0f)
		{
			// All three tweens share the same duration and sampling arguments, and the loop
			// indexes all three arrays by the length of scaleValues.
			Tweener tweener = new Tweener();
			tweener.start(currentShape.scaleX, scale, 500);
			float[] scaleValues = tweener.computeSamples(258, 30);
			tweener.start(currentShape.translateX, tx, 500);
			float[] txValues = tweener.computeSamples(258, 30);
			tweener.start(currentShape.translateY, ty, 500);
			float[] tyValues = tweener.computeSamples(258, 30);

			// enqueue the shape transform.
			int N = scaleValues.length;
			// Drops any frames left by an interrupted animation.
			pendingShapes.clear();
			for (int i = 0 ; i < N ; i++)
			{
				Shape t = new Shape();
				t.translateX = txValues[i];
				t.translateY = tyValues[i];
				t.scaleX = scaleValues[i];
				t.scaleY = t.scaleX;
				pendingShapes.add(t);
			}

			// kick off the animation.
			startShapeAnimation();
		}
		else
		{
			currentShape.translateX = tx;
			currentShape.translateY = ty;
			currentShape.scaleX = scale;
			currentShape.scaleY = scale;
		}

		// draw immediately.
		requestRender();
	}

	protected void onTouchCancel(MotionEvent event)
	{
		onTouchUp(event);
	}

	protected float downX, downY;

	/**
	 * Set the anchor position for single point touching.
	 * 
	 * @param x
	 * @param y
	 */
	protected void setAnchor(float x, float y)
	{
		// moveShape adds the finger's offset from this anchor to the translation saved here, so
		// each gesture must anchor before it moves.
		anchorX = x;
		anchorY = y;
		// save the current shape location.
		shapeStartX = currentShape.translateX;
		shapeStartY = currentShape.translateY;
	}

	/**
	 * The finger midpoint becomes the anchor; the distance and scale saved here are pinchShape's
	 * baseline.
	 */
	protected void setPinchAnchor(float p1x, float p1y, float p2x, float p2y)
	{
		setAnchor((p1x + p2x) / 2.0f, (p1y + p2y) / 2.0f);
		startDistance = MathUtils.distance(p1x - p2x, p1y - p2y);
		startScale = currentShape.scaleX;
		startScaleY = currentShape.scaleY;
	}

	protected boolean touching;

	protected float pointer1X, pointer1Y, pointer2X, pointer2Y;
	protected float anchorX, anchorY, shapeStartX, shapeStartY;
	protected float startDistance, startScale, startScaleY;
	
	protected void moveShape(float x, float y)
	{
		currentShape.translateX = x - anchorX + shapeStartX;
		currentShape.translateY = y - anchorY + shapeStartY;
	}

	/**
	 * s is the current finger distance over the start distance. dx and dy shift the shape by
	 * (center - anchor) * (s - 1), which keeps the image point under the start midpoint in place.
	 * With distances 100 then 200, s is 2; with center 300 and anchor 200, dx is 100, and the
	 * point at 200 stays at 200 around the new center 400. When the fingers are 10 px or less
	 * apart, only the pan applies.
	 */
	protected void pinchShape(float p1x, float p1y, float p2x, float p2y)
	{
		float d = MathUtils.distance(p1x - p2x, p1y - p2y);
		float dx = 0, dy = 0;
		if (d > 10.0f)
		{
			float s = d / startDistance;
			dx = (shapeStartX + currentShape.pivotX - anchorX) * (s - 1);
			dy = (shapeStartY + currentShape.pivotY - anchorY) * (s - 1);
			currentShape.scaleX = startScale * s;
			currentShape.scaleY = currentShape.scaleX;
		}
		currentShape.translateX = (p1x + p2x) / 2.0f - anchorX + shapeStartX + dx;
		currentShape.translateY = (p1y + p2y) / 2.0f - anchorY + shapeStartY + dy;
	}

	
	/**
	 * Clearing animator turns any later tick of the old ticker into a no-op.
	 */
	protected void stopShapeAnimation()
	{
		if (animator != null)
		{
			animator.stop();
			animator = null;
		}
	}

	protected void startShapeAnimation()
	{
		// kick off the animation.
		stopShapeAnimation();
		int ttc = pendingShapes.size();
		if (ttc > 0)
		{
			animator = new BackgroundTicker(30, ttc, new ShapeAnimationListener(this));
			animator.start();
		}
	}
	
	/**
	 * 16 selects shape rendering and enables touch. Any other value is posted as the message code:
	 * 32 draws movie frames and the rest draw only the background.
	 */
	protected int mode = 0;

	/**
	 * getLooper blocks until the new thread's looper exists, so the handler is bound to a live
	 * looper.
	 */
	protected void initRenderer()
	{
		// initialize and start render thread
		renderThread = new HandlerThread("preview");
		renderThread.start();
		getHolder().addCallback(this);
		renderHandler = new RenderHandler(renderThread.getLooper());
	}

	/**
	 * renderThread is null only after a detach. The new handler takes over the old one's
	 * background and movie state, including movieStartTime, so the movie keeps its phase; size and
	 * running are set again by fitShape.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Restart the render thread after a detach, carrying over the background and movie.
		if (renderThread == null)
		{
			RenderHandler old = renderHandler;
			renderThread = new HandlerThread("preview");
			renderThread.start();
			renderHandler = new RenderHandler(renderThread.getLooper());
			if (old != null)
			{
				renderHandler.setBackgroundColor(old.backgroundColor);
				renderHandler.backgroundShader = old.backgroundShader;
				renderHandler.movie = old.movie;
				renderHandler.movieStartTime = old.movieStartTime;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Quitting ends the looper, so pending draws are dropped; renderHandler is kept so that a
		// later attach can copy its state.
		if (renderThread != null)
		{
			renderThread.quit();
			renderThread = null;
		}
		super.onDetachedFromWindow();
	}

	public void setBackgroundBitmap(Bitmap bitmap)
	{
		if (renderHandler != null)
		{
			renderHandler.setBackgroundBitmap(bitmap);
		}
	}

	/**
	 * Does not call super: the color is painted on the surface by the render thread rather than
	 * set as the View background.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		if (renderHandler != null)
		{
			renderHandler.setBackgroundColor(color);
		}
	}

	/**
	 * Synchronized with getSurfaceHolder because the UI thread writes the holder while the render
	 * thread reads it.
	 */
	public synchronized void setSurfaceHolder(SurfaceHolder holder)
	{
		this.holder = holder;
	}

	public int padding = 5;
	/**
	 * Set after the first valid size, so later size changes keep the current zoom and pan.
	 */
	protected boolean initialized = false;

	/**
	 * Example: view 1080x1920, base 2160x1000, padding 5. The min ratios 1070/2160 ≈ 0.495 and
	 * 1910/1000 = 1.91 give minScale 0.495, which is capped at 1. The max ratios 1 and 3.84 give
	 * maxScale 3.84, which is never below 1.
	 */
	protected void fitShape(int width, int height)
	{
		if (renderHandler != null && width > 0 && height > 0)
		{
			if (!initialized)
			{
				if (currentShape != null)
				{
					currentShape.translateX = width / 2.0f - currentShape.pivotX;
					currentShape.translateY = height / 2.0f - currentShape.pivotY;
					
					float minScale = (float)(width - (padding << 1)) / currentShape.baseWidth;
					float minScaleY = (float)(height - (padding << 1)) / currentShape.baseHeight;
					minScale = minScale > minScaleY ? minScaleY : minScale;
					currentShape.minScale = minScale > 1.0f ? 1.0f : minScale;
					currentShape.scaleX = currentShape.minScale;
					currentShape.scaleY = currentShape.minScale;
					currentShape.initialScale = currentShape.minScale;

					float maxScale = (float)(width << 1) / currentShape.baseWidth;
					float maxScaleY = (float)(height << 1) / currentShape.baseHeight;
					currentShape.maxScale = maxScale > maxScaleY ? maxScale : maxScaleY;
					currentShape.maxScale = currentShape.maxScale < 1.0f ? 1.0f : currentShape.maxScale;
				}
				
				initialized = true;
			}

			renderHandler.setSize(width, height);
			renderHandler.setRunning(true);
			requestRender();
		}
	}

	public synchronized SurfaceHolder getSurfaceHolder()
	{
		return (holder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		setSurfaceHolder(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height)
	{
		// resize and draw image within the new size
		fitShape(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Stopping first means messages still in the queue draw nothing before the holder is
		// cleared.
		if (renderHandler != null)
			renderHandler.setRunning(false);
		// stop rendering and release holder
		setSurfaceHolder(null);
	}

	protected class RenderHandler extends BaseRenderHandler
	{
		protected BoundedQueue shapeSlot = new BoundedQueue();

		public RenderHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			synchronized (lock)
			{
				if (running)
				{
					try
					{
						SurfaceHolder holder = SimplePreview.this.getSurfaceHolder();
						// With no surface the message is dropped; for the movie, this also ends
						// its self-scheduling loop until another redraw is requested.
						if(holder == null)
							return;
						int what = msg.what;
						switch (what)
						{
						case 16:
							drawShapeImage(holder);
							break;
						case 32:
							drawMovieFrame(holder);
							break;
						default:
							drawBackground(holder);
							break;
						}
					}
					catch (Throwable ex)
					{
						// Printing instead of propagating keeps one failed frame from ending the
						// render thread's looper.
						ex.printStackTrace();
					}
				}
			}
		}

		protected void drawBackground(SurfaceHolder holder)
		{
			Canvas canvas = holder.lockCanvas();
			if (canvas != null)
			{
				paintBackground(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
		}

		/**
		 * An empty slot, or a missing or recycled bitmap, skips the frame.
		 */
		protected void drawShapeImage(SurfaceHolder holder)
		{
			ScalableShape shape = (ScalableShape)shapeSlot.poll();
			if (shape != null && shape.bitmap != null && !shape.bitmap.isRecycled())
			{
				Canvas canvas = holder.lockCanvas();
				if (canvas != null)
				{
					paintBackground(canvas);
					
					// paint the shape.
					canvas.save();
					canvas.setDrawFilter(drawFilter);
					paint.reset();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					// Translate, then scale and rotate about translate + pivot: the bitmap's pivot
					// point lands on translate + pivot and stays there, the center that onTouchUp
					// and pinchShape work with.
					mx.reset();
					mx.postTranslate(shape.translateX, shape.translateY); // translate
					mx.postScale(shape.scaleX, shape.scaleY, shape.translateX + shape.pivotX, shape.translateY + shape.pivotY);
					mx.postRotate(shape.rotation, shape.translateX + shape.pivotX, shape.translateY + shape.pivotY);
					canvas.drawBitmap(shape.bitmap, mx, paint);
					canvas.restore();
					
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
		
		protected long movieStartTime;
		protected Movie movie;

		protected void drawMovieFrame(SurfaceHolder holder)
		{
			if (movie != null)
			{
				Canvas canvas = holder.lockCanvas();
				if (canvas != null)
				{
					long now = SystemClock.uptimeMillis();

					paintBackground(canvas);
					canvas.save();
					canvas.setDrawFilter(drawFilter);

					if (movieStartTime == 0)
						movieStartTime = now;

					int duration = movie.duration();
					// A zero duration becomes 1000 so the modulo cannot divide by zero; 2500 ms
					// elapsed with duration 1000 gives time 500.
					if (duration == 0)
						duration = 1000;
					int time = (int)((now - movieStartTime) % duration);
					movie.setTime(time);

					// Movies larger than the view are scaled down about the view center by the
					// smaller ratio, and smaller movies keep their size. View 540x960 with movie
					// 1080x720 gives ratios 0.5 and 1.33, so the scale is 0.5.
					if (width < movie.width() || height < movie.height())
					{
						float rw = (float)width / movie.width();
						float rh = (float)height / movie.height();
						float scale = rw < rh ? rw : rh;
						canvas.scale(scale, scale, (float)width / 2, (float)height / 2);
					}
					movie.draw(canvas, (width - movie.width()) / 2, (height - movie.height()) / 2);

					canvas.restore();
					
					// hint the next frame update
					long deltaTime = SystemClock.uptimeMillis() - now;
					// Draw time is capped at 33, so the next frame comes 34 - draw time ms later
					// and never sooner than 1 ms: 10 ms of drawing gives 24 ms, and 50 ms gives 1
					// ms.
					deltaTime = deltaTime > 33 ? 33 : deltaTime;
					sendEmptyMessageDelayed(32, 34 - deltaTime);
					
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		/**
		 * Clearing to transparent first keeps translucent colors or shaders from stacking over the
		 * previous frame.
		 */
		protected void paintBackground(Canvas canvas)
		{
			canvas.save();
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			if (backgroundShader != null)
			{
				canvas.setDrawFilter(drawFilter);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
				paint.setShader(backgroundShader);
				canvas.drawRect(0, 0, width, height, paint);
			}
			else
			{
				canvas.drawColor(backgroundColor);
			}
			canvas.restore();
		}

		public void queueShape(int what, ScalableShape shape)
		{
			shapeSlot.push(shape);
			sendEmptyMessageDelayed(what, 1);
		}

		public void scheduleRedraw(int what)
		{
			sendEmptyMessageDelayed(what, 1);
		}

		protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		protected Paint paint = new Paint();
		protected Matrix mx = new Matrix();
	}

	/**
	 * Shape mode sends a copy, so later touches cannot change the shape the render thread is
	 * drawing.
	 */
	protected void requestRender()
	{
		if (mode == 16)
		{
			if (currentShape != null && renderHandler != null)
			{
				renderHandler.queueShape(16, (ScalableShape)currentShape.copy());
			}
		}
		else
		{
			renderHandler.scheduleRedraw(mode);
		}
	}
}
