/*
 * Plays a list of image frames in a view. playFromStart decodes and shows the first frame on the
 * calling thread. Each later frame is queued on FrameDispatcher, which starts a delayed countdown
 * and a decode on its own HandlerThread, then hands the frame and bitmap to the view's
 * FrameLoadHandler through onFrameDecoded. frameIndex, frames and the view's loop flag decide
 * which frame is queued next. stop() recycles the shown bitmap and releases the dispatcher, and a
 * later playFromStart builds a new one.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

public class AnimationView extends View
{
	//List of frames to display
	protected ArrayList<? extends AnimationFrame> frames;
	//true: use original size (no scaling); false: scaled bitmap - smaller memory
	protected boolean useOriginalSize;
	//Decodes the queued frames on a background thread
	protected FrameDispatcher dispatcher;

	//If true, playback restarts from the first frame after the last one
	protected boolean loop;

	//Index of current frame
	protected int frameIndex;

	//Currently drawn frame
	public AnimationFrame currentFrame;

	//Currently drawn bitmap
	public Bitmap currentBitmap;

	/**
	 * Set by playFromStart and cleared by stop.
	 */
	protected boolean playing;
	protected boolean started;

	/**
	 * Read by onDraw, which handles the horizontal and vertical parts separately. A FILL on one
	 * axis only scales both axes by the same factor.
	 */
	public int gravity;

	/**
	 * Reused on every draw so onDraw allocates nothing, and reset before each use.
	 */
	Matrix matrix = new Matrix();

	public AnimationView(Context context)
	{
		super(context);
		initDispatcher();
	}

	public AnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDispatcher();
	}

	public AnimationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDispatcher();
	}

	/**
	 * Only stores the frames and listener and selects full-size decoding; nothing is shown until
	 * playFromStart. It sets the dispatcher's loop flag, which is separate from the view's own
	 * loop field that nextFrame reads.
	 */
	public void startPlayback(ArrayList<? extends AnimationFrame> frames, AnimationListener callback)
	{
		this.frames = frames;
		useOriginalSize = true;
		this.listener = callback;
		if(dispatcher != null)
		{
			dispatcher.loop = true;
		}
	}

	/**
	 * Same as startPlayback, except frames decode at a reduced, screen-relative size through
	 * decodeScaled, and the dispatcher's loop flag is cleared.
	 */
	public void startPlaybackScaled(ArrayList<? extends AnimationFrame> frames, AnimationListener callback)
	{
		this.frames = frames;
		useOriginalSize = false;
		this.listener = callback;
		if(dispatcher != null)
		{
			dispatcher.loop = false;
		}
	}

	public void setGravity(int gravity)
	{
		this.gravity = gravity;
		invalidate();
	}

	protected void initDispatcher()
	{
		setOnClickListener(new AnimationClickListener(this));

		// Built during construction, when useOriginalSize still holds its default false.
		dispatcher = new FrameDispatcher(getContext(), useOriginalSize, new FrameLoadHandler(this));
	}

	public void playFromStart()
	{
		playing = true;
		started = true;
		frameIndex = 0;

		// stop() releases and nulls the dispatcher, so recreating it here lets playback restart
		// after a stop.
		if(dispatcher == null)
		{
			dispatcher = new FrameDispatcher(getContext(), useOriginalSize, new FrameLoadHandler(this));
		}

		// A missing or empty list ends at once: the listener gets onAnimationEnd, and nothing is
		// drawn or queued.
		if(frames == null || frameIndex >= frames.size())
		{
			if(listener != null)
			{
				listener.onAnimationEnd();
			}
			return;
		}

		currentFrame = frames.get(frameIndex);
		// The first frame is decoded synchronously on the calling thread, so it shows without
		// waiting for the dispatcher.
		currentBitmap = loadBitmap(getContext(), currentFrame.image, useOriginalSize);

		invalidate();

		// After an instant frame nothing is queued, so playback stays on it. Otherwise the next
		// frame is queued with this frame's duration as its delay.
		if(!currentFrame.instant)
		{
			nextFrame(currentFrame.duration);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(currentBitmap != null && !currentBitmap.isRecycled())
		{
			int x = 0, y = 0;
			float xScale = 1.0f, yScale = 1.0f;

			// With neither axis set to FILL, the bitmap keeps its size and x and y only place it.
			// For example, CENTER_HORIZONTAL with a 400-wide view and a 200-wide bitmap gives x =
			// 100.
			switch(gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
			{
				case Gravity.CENTER_HORIZONTAL:
					x = (getWidth() - currentBitmap.getWidth()) / 2;
					break;
				case Gravity.RIGHT:
					x = getWidth() - currentBitmap.getWidth();
					break;
				case Gravity.FILL_HORIZONTAL:
					int width = currentBitmap.getWidth();
					if(width > 0)
					{
						xScale = ((float)getWidth()) / width;
					}
					break;
			}

			switch(gravity & Gravity.VERTICAL_GRAVITY_MASK)
			{
				case Gravity.CENTER_VERTICAL:
					y = (getHeight() - currentBitmap.getHeight()) / 2;
					break;
				case Gravity.BOTTOM:
					y = getHeight() - currentBitmap.getHeight();
					break;
				case Gravity.FILL_VERTICAL:
					int height = currentBitmap.getHeight();
					if(height > 0)
					{
						yScale = ((float)getHeight()) / height;
					}
					break;
			}

			// When only one axis fills, the other axis takes the same factor so the aspect ratio
			// holds, and its offset is recomputed from the scaled size. For example, a 400x300
			// view, a 200x100 bitmap and FILL_HORIZONTAL|CENTER_VERTICAL give xScale 2, so yScale
			// becomes 2 and y goes from 100 to (300-200)/2 = 50.
			if(xScale == 1f && yScale != 1f)
			{
				xScale = yScale;
				switch(gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
				{
					case Gravity.CENTER_HORIZONTAL:
						x = (getWidth() - (int)(currentBitmap.getWidth() * xScale)) / 2;
						break;
					case Gravity.RIGHT:
						x = getWidth() - (int)(currentBitmap.getWidth() * xScale);
						break;
				}
			}
			else if(xScale != 1f && yScale == 1f)
			{
				yScale = xScale;
				switch(gravity & Gravity.VERTICAL_GRAVITY_MASK)
				{
					case Gravity.CENTER_VERTICAL:
						y = (getHeight() - (int)(currentBitmap.getHeight() * yScale)) / 2;
						break;
					case Gravity.BOTTOM:
						y = getHeight() - (int)(currentBitmap.getHeight() * yScale);
						break;
				}
			}

			// Scale first and translate after, so x and y stay in view pixels instead of being
			// scaled.
			matrix.reset();
			matrix.postScale(xScale, yScale);
			matrix.postTranslate(x, y);
			canvas.drawBitmap(currentBitmap, matrix, null);
		}
	}

	protected void nextFrame(long duration)
	{
		frameIndex++;

		// With loop set, passing the last frame wraps to 0, so a list of 3 plays 0,1,2,0 and so
		// on. Without loop the index runs past the end, and a null frame is queued in place of a
		// real one.
		if(loop && frameIndex >= frames.size())
		{
			frameIndex = 0;
		}

		if(frames != null && frameIndex < frames.size())
		{
			dispatcher.enqueue(frames.get(frameIndex), duration);
		}
		else
		{
			dispatcher.enqueue(null, duration);
		}
	}

	protected static Bitmap loadBitmap(Context c, Object src, boolean original)
	{
		Bitmap out;
		if(original)
		{
			out = loadOriginalBitmap(c, src);
		}
		else
		{
			out = decodeScaled(c, src);
		}

		return out;
	}

	protected static Bitmap decodeScaled(Context c, Object src)
	{
		Bitmap out = null;
		Bitmap temp = null;

		if(src instanceof String)
		{
			// The target size is the file's size times half of ScreenUtils.scale, at least 1 pixel
			// per side. For example, scale 1.0 turns a 720x1280 file into 360x640.
			float scale = ScreenUtils.scale / 2f;

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Reads only the bounds, not the pixels, so the target size is known before the real
			// decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile((String)src, opts);

			if(opts.outWidth > 0 && opts.outHeight > 0)
			{
				float w = (opts.outWidth * scale < 1.0F ? 1.0F : opts.outWidth * scale);
				float h = (opts.outHeight * scale < 1.0F ? 1.0F : opts.outHeight * scale);

				temp = BitmapLoader.decodeImage(c, src, 0, -1.0F, (int)w, (int)h, Bitmap.Config.ARGB_8888);
				if(temp != null)
				{
					out = BitmapScaler.scaleBitmap(temp, (int)w, (int)h, 1024 / 2, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
		}
		else if(src instanceof Integer)
		{
			// Resource ids decode at full size; only file paths are reduced.
			out = BitmapLoader.decodeImage(c, src, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888);
		}
		else if(src instanceof Bitmap)
		{
			out = (Bitmap)src;
		}

		return out;
	}

	protected static Bitmap loadOriginalBitmap(Context c, Object src)
	{
		Bitmap out = null;
		if(src instanceof String || src instanceof Integer)
		{
			out = BitmapLoader.decodeImage(c, src, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888);
		}
		else if(src instanceof Bitmap)
		{
			// A Bitmap source is used as the same object, so when stop() recycles currentBitmap,
			// the caller's bitmap is recycled too.
			out = (Bitmap)src;
		}

		return out;
	}

	/**
	 * Recycles the shown bitmap and releases the dispatcher's thread and queue. onDraw skips a
	 * null or recycled bitmap, so the view draws nothing until a new frame arrives.
	 */
	public void stop()
	{
		playing = false;
		started = false;
		if(currentBitmap != null)
		{
			currentBitmap.recycle();
			currentBitmap = null;
		}

		if(dispatcher != null)
		{
			dispatcher.release();
			dispatcher = null;
		}
	}

	protected AnimationListener listener;

	public interface AnimationListener
	{
		void onAnimationEnd();
		void onAnimationStart();
	}

	/**
	 * image may be a file path String, a resource id Integer or a Bitmap; any other type loads as
	 * null. duration is the delay in milliseconds before the following frame is queued.
	 */
	public static class AnimationFrame
	{
		public Object image;
		public long duration;
		public boolean instant = false;

		/**
		 * Shared counter that each construction pre-increments, so the first frame gets id 2, the
		 * next 3, and so on.
		 */
		protected static int instanceCount = 1;
		protected int frameId;

		public AnimationFrame()
		{
			frameId = ++instanceCount;
		}

		public AnimationFrame(Object img, long duration, boolean instant)
		{
			frameId = ++instanceCount;
			this.image = img;
			this.duration = duration;
			this.instant = instant;
		}
	}

	/**
	 * timestamp holds the delay passed to enqueue, not a clock time. bitmap is what onFrameDone
	 * reports along with the frame.
	 */
	protected static class FrameHolder
	{
		public Bitmap bitmap;
		public AnimationFrame frame;

		public long timestamp;

		public FrameHolder(AnimationFrame frame, long timestamp)
		{
			super();
			this.frame = frame;
			this.timestamp = timestamp;
		}
	}

	/**
	 * Handles frames one at a time. pending is a first-in, first-out queue, and state is 0 when
	 * idle and set to 2 while a holder is out.
	 */
	protected static class FrameDispatcher
	{
		protected Handler workerHandler;
		protected Handler delayHandler;
		protected HandlerThread thread;

		protected ArrayList<FrameHolder> pending = new ArrayList<>();
		protected FrameHolder currentHolder;
		protected boolean running;
		protected Context c;
		protected FrameDecodedListener callback;
		protected int state;
		protected boolean loop;

		public FrameDispatcher(Context c, boolean loop, FrameDecodedListener callback)
		{
			super();

			state = 0;
			this.c = c;
			this.loop = loop;
			this.callback = callback;
			// Each dispatcher starts its own HandlerThread, which release() quits.
			thread = new HandlerThread("my_anim_thread");
			thread.start();
			workerHandler = new LoadResultHandler(this, thread.getLooper());
			delayHandler = new CountdownHandler(this);
			running = true;
		}

		public void enqueue(AnimationFrame frame, long duration)
		{
			pending.add(new FrameHolder(frame, duration));
			scheduleNext();
		}

		protected void onFrameDone()
		{
			// Does nothing while state is above 0, so the callback fires and the next holder
			// starts only once state has come down. When currentHolder is null, nothing is
			// reported but the queue still moves on.
			if(state <= 0)
			{
				FrameHolder temp = currentHolder;
				currentHolder = null;
				state = 0;
				if(temp != null)
				{
					callback.onFrameDecoded(temp.frame, temp.bitmap);
				}

				scheduleNext();
			}
		}

		protected void scheduleNext()
		{
			// Only one holder is in flight at a time; anything enqueued while state is 2 waits in
			// pending. Two jobs start for each holder: a countdown posted after timestamp
			// milliseconds, and a decode message sent to the worker thread.
			if(running && state == 0 && pending.size() > 0)
			{
				state = 2;
				currentHolder = pending.remove(0);
				delayHandler.postDelayed(new CountdownTask(this), currentHolder.timestamp);
				Message msg = workerHandler.obtainMessage();
				msg.obj = currentHolder;
				workerHandler.sendMessage(msg);
			}
		}

		/**
		 * Drops the queued and in-flight holders. With running false, scheduleNext ignores later
		 * enqueues, even if an already posted countdown still reaches onFrameDone.
		 */
		public void release()
		{
			if(thread != null)
			{
				thread.quit();
				thread = null;
			}
			currentHolder = null;
			running = false;
			pending.clear();
		}
	}

	protected interface FrameDecodedListener
	{
		void onFrameDecoded(AnimationFrame frame, Bitmap decoded);
	}
}
