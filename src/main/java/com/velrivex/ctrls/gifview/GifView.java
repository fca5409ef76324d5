/*
 * Plays an animated GIF held in a GifRequest by letting a background thread step through its
 * frames and post redraws. The worker sets currentFrame to each frame's bitmap, calls
 * postInvalidate and sleeps for that frame's delay, and onDraw stretches the latest bitmap across
 * the view. Playback starts when a valid resource is set while attached and not paused, or on
 * attach or becoming visible with autoPlay on. Detaching, hiding or clearing the resource stops
 * it. The running flag keeps repeated start calls from launching extra threads until stopAnimation
 * or the worker's own exit clears it.
 */
package com.velrivex.ctrls.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.utils.CommonUtils;

public class GifView extends View {
	/** 当前动画需要显示的bitmap **/
	private Bitmap currentFrame = null;

	/** 是否自动播放 **/
	private boolean autoPlay = true;
	/** 是否已经暂停 **/
	private boolean paused = false;

	/**
	 * Read by the worker through nextFrame, which copies it to a local so the null check and the
	 * lock act on one object even if setGifResource replaces the field.
	 */
	private GifRequest gifResource = null;

	/** 循环动画是否正在执行 **/
	private boolean running = false;

	/** 当前动画显示的尺寸 **/
	private Rect frameRect = new Rect();

	/** 用来设置图片绘制时候的属性 **/
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/** 当前帧下标 **/
	private int frameIndex = 0;

	/** 控件是否已经连接到视图树上 **/
	private boolean attached = false;

	/**
	 * Intrinsic GIF size, -1 until a valid resource is set; onMeasure uses it only when both
	 * values are positive.
	 */
	private int gifWidth = -1;
	private int gifHeight = -1;


	/** 播放gif图片的线程 **/
	private FrameRunnable frameThread = null;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifRequest getGifResource() {
		return gifResource;
	}

	/**
	 * 与视图绑定
	 */
	@Override
	protected void onAttachedToWindow() {
		attached = true;
		// 如果设置了自动播放
		if (autoPlay && !paused && gifResource != null) {
			// 启动gif解码线程
			startAnimation();
		}
		super.onAttachedToWindow();
	}

	/**
	 * 与视图分离，此时应该终止GIF解码显示的线程
	 */
	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		attached = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 不存在当前需要显示的帧，即GIF解码线程还没工作，需要稍后重绘
		if (currentFrame == null) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		frameRect.set(0, 0, width, height);

		canvas.setDrawFilter(drawFilter);

		// The whole frame is scaled into the view bounds, so the picture stretches when the view's
		// ratio differs from the GIF's.
		canvas.drawBitmap(currentFrame, null, frameRect, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// When both sides are wrap_content, the GIF's own size after scaleWidth is the wanted
		// size, raised to the suggested minimum and then fitted to the parent's spec by
		// resolveSize.
		if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT
				&& params.height == ViewGroup.LayoutParams.WRAP_CONTENT
				&& gifWidth > 0
				&& gifHeight > 0) {
			int resolvedWidth = CommonUtils.scaleWidth(gifWidth);
			int resolvedHeight = CommonUtils.scaleWidth(gifHeight);

			// 设置gif控件的最终尺寸的时候考虑控件的最小尺寸
			resolvedWidth = Math.max(resolvedWidth, getSuggestedMinimumWidth());
			resolvedHeight = Math.max(resolvedHeight, getSuggestedMinimumHeight());

			setMeasuredDimension(resolveSize(resolvedWidth, widthMeasureSpec), resolveSize(
					resolvedHeight,
					heightMeasureSpec));
		}
		else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT
				&& gifWidth  > 0
				&& gifHeight > 0) {
			// When only the width wraps, the height is resolved first and the width follows the
			// GIF's ratio: a 200x100 GIF at height 300 gets width 200*300/100 = 600.
			int height = resolveSize(params.height, heightMeasureSpec);
			int width = gifWidth * height / gifHeight ;

			width = Math.max(width, getSuggestedMinimumWidth());
			height = Math.max(height, getSuggestedMinimumHeight());

			setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height,
					heightMeasureSpec));
		} else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT
				&& gifWidth > 0
				&& gifHeight > 0) {
			int width = resolveSize(params.width, widthMeasureSpec);
			// When only the height wraps, the mirror case applies: a 200x100 GIF at width 400 gets
			// height 100*400/200 = 200.
			int height = gifHeight * width / gifWidth;

			width = Math.max(width, getSuggestedMinimumWidth());
			height = Math.max(height, getSuggestedMinimumHeight());

			setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height,
					heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility != View.VISIBLE) {
			stopAnimation();
		} else if (autoPlay && !paused && gifResource != null) {
			startAnimation();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	public void setGifResource(GifRequest gif) {
		gifResource = gif;

		if(gifResource != null && gifResource.isValid()){
			// 设置动画时保存动画原本的尺寸
			if(gifWidth != gifResource.width || gifHeight != gifResource.height){
				gifWidth = gifResource.width;
				gifHeight = gifResource.height;

				requestLayout();
			}

			// When not yet attached, onAttachedToWindow starts playback later.
			if (!paused && attached) {
				startAnimation();
			}
		} else {
			currentFrame = null;

			// 需要重绘清空view内容
			invalidate();

			// 终止解码线程
			stopAnimation();
		}
	}

	public void setImageFile(String file){

		// Clears and stops the current animation before the new load begins.
		setGifResource(null);

		GifLoader loader = new GifLoader();

		loader.load(file, 2, new FileLoadCallback(this));
	}

	public void setImageResource(int resource){

		setGifResource(null);

		GifLoader loader = new GifLoader();

		loader.load(getResources(), resource, 2, new ResourceLoadCallback(this));
	}

	/**
	 * 启动GIF解码线程，动态生成gif图片显示的位图bitmap
	 */
	private void startAnimation() {
		if(!running) {
			running = true;

			// Reuses the runnable kept since the last start. stopAnimation drops it, so a runnable
			// whose stopped flag is set is never started again.
			if(frameThread == null)frameThread = new FrameRunnable();

			new Thread(frameThread).start();
		}
	}

	/**
	 * 停止GIF解码线程，gif图片停止动态解码
	 */
	private void stopAnimation() {
		// Only signals the worker, which exits at its next loop check, possibly after its current
		// sleep.
		if(frameThread != null){
			frameThread.stop();
			frameThread = null;
		}

		running = false;
	}

	private GifFrame nextFrame(){

		final GifRequest gifRequest = gifResource;

		if(gifRequest == null)return null;

		// Locks the frames list so size and get see the same contents.
		synchronized (gifRequest.frames) {
			if(gifRequest.frames.size() > 0){
				// The index advances before the read, so starting from 0 a three-frame GIF shows
				// frames 1, 2, 0, 1, and so on.
				frameIndex = (frameIndex + 1) % gifRequest.frames.size();
				return gifRequest.frames.get(frameIndex);
			}
		}

		return null;
	}


	private class FrameRunnable implements Runnable {
		private boolean stopped = false;

		public void stop(){
			stopped = true;
		}

		@Override
		public void run() {
			try {
				// Loops until stopAnimation sets stopped or autoPlay is false.
				while (autoPlay && !stopped) {
					if (!paused) {
						GifFrame frame = nextFrame();

						if (frame == null){
							continue;
						}

						// Written on this worker thread and read by onDraw on the UI thread after
						// postInvalidate.
						currentFrame = frame.getBitmap();

						// 帧位图为空时跳过
						if(currentFrame == null){
							continue;
						}

						long delay = frame.delay;

						// 设置重绘刷新画面
						postInvalidate();

						Thread.sleep(delay);
					} else {
						// While paused, polls every 10 ms instead of advancing frames.
						Thread.sleep(10);
					}
				}
			} catch (InterruptedException e) {
				// 线程被中断时结束播放
			}

			// Cleared when a thread that was not stopped exits so startAnimation can start it again.
			if (!stopped) running = false;
		}
	}
}
