package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.album.model.PhotoItem;

/**
 * The picker's big picture: the pictures of a list, one at a time, fitted in the view; a sideways
 * drag goes to the next or the previous one, a tap and a long press go to the view's listeners.
 * The pictures are decoded one after the other on a thread of their own (ImageLoadTask), each at
 * most maxSize on its longer side; the shown one grows from the middle to its place (RectAnimationTask).
 */
public class ImageViewer extends View
{
	/** A picture that could not be shown: why. */
	public interface LoadCallback
	{
		void onError(String msg);
	}

	/** One picture of the list: its file, its size and, once decoded, its bitmap and place. */
	public static class ImageItem2
	{
		public PhotoItem info;
		public String path;
		public int index;
		public int width;
		public int height;
		public Bitmap bitmap;
		public boolean loaded;
		public final RectF rect = new RectF();
		public LoadCallback callback;
	}

	/** A value that goes from one number to another in a time (real time: the animation runs on a thread). */
	static class ValueAnim
	{
		float from;
		float to;
		long start;
		long duration;

		void start(float from, float to, long duration)
		{
			this.from = from;
			this.to = to;
			this.duration = Math.max(1, duration);
			start = System.nanoTime() / 1000000;
		}

		boolean isFinished()
		{
			return System.nanoTime() / 1000000 - start >= duration;
		}

		float getValue()
		{
			float t = Math.min(1f, (System.nanoTime() / 1000000 - start) / (float)duration);
			return from + (to - from) * t;
		}
	}

	final ArrayList<ImageItem2> items = new ArrayList<>();
	ImageItem2 curItem;
	int curIndex = -1;
	int maxSize = 1024;
	int imgW;
	int imgH;
	float fitScale = 1f;
	float maxScale = 1f;
	float curScale = 1f;
	PointF defTranslate = new PointF();
	PointF curTranslate = defTranslate;
	final RectF fitRect = new RectF();
	final RectF orgRect = new RectF();
	final RectF curRect = new RectF();
	final ValueAnim leftAnim = new ValueAnim();
	final ValueAnim topAnim = new ValueAnim();
	final ValueAnim rightAnim = new ValueAnim();
	final ValueAnim bottomAnim = new ValueAnim();
	volatile boolean stopLoad;
	volatile boolean loading;
	volatile boolean animating;
	boolean longPressed;
	Runnable animEndRunnable;
	final Handler handler = new Handler(Looper.getMainLooper());
	OnClickListener clickListener;
	OnLongClickListener longClickListener;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float downX;
	private float downY;
	private final Runnable longPressCheck = new Runnable()
	{
		@Override
		public void run()
		{
			longPressed = true;
			handler.post(new LongClickDispatchTask(ImageViewer.this));
		}
	};

	public ImageViewer(Context context)
	{
		super(context);
		setBackgroundColor(0xFF000000);
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		clickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l)
	{
		longClickListener = l;
	}

	/** The pictures to show, starting at index; their decoding starts. */
	public void setImages(List<PhotoItem> photos, int index, LoadCallback callback)
	{
		synchronized(items)
		{
			items.clear();
			for(int i = 0; i < photos.size(); i++)
			{
				ImageItem2 item = new ImageItem2();
				item.info = photos.get(i);
				item.path = item.info.getPath();
				item.index = i;
				item.callback = callback;
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(item.path, o);
				item.width = o.outWidth;
				item.height = o.outHeight;
				items.add(item);
			}
		}
		setCurIndex(index);
		startLoad();
	}

	public int getCurIndex()
	{
		return curIndex;
	}

	public ImageItem2 getCurItem()
	{
		return curItem;
	}

	/** Shows the picture at this index, in its place once decoded. */
	public void setCurIndex(int index)
	{
		if(index < 0 || index >= items.size())
		{
			return;
		}
		curIndex = index;
		curItem = items.get(index);
		if(curItem.bitmap != null)
		{
			imgW = curItem.bitmap.getWidth();
			imgH = curItem.bitmap.getHeight();
			computeFitRect(fitRect, curItem.width, curItem.height);
			fitScale = imgW > 0 ? fitRect.width() / imgW : 1f;
			maxScale = calcMaxScale(imgW, imgH);
			curScale = fitScale;
			curTranslate = defTranslate;
			curRect.set(fitRect);
		}
		invalidate();
	}

	void startLoad()
	{
		if(!loading)
		{
			loading = true;
			stopLoad = false;
			new Thread(new ImageLoadTask(this), "image_viewer_load").start();
		}
	}

	/** Stops the decoding; the bitmaps go. */
	public void release()
	{
		stopLoad = true;
		synchronized(items)
		{
			items.clear();
		}
		curItem = null;
	}

	/** The file decoded at this fraction of its size (a power of two at most). */
	Bitmap decodeBitmap(String path, float scale)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		while(o.inSampleSize * 2 <= 1f / scale)
		{
			o.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, o);
	}

	/** A picture of the list, at most maxSize on its longer side; null when it can't be read. */
	Bitmap loadBitmap(ImageItem2 item)
	{
		if(item.path == null || item.path.startsWith("http"))
		{
			return null;
		}
		int longer = Math.max(item.width, item.height);
		Bitmap bmp = decodeBitmap(item.path, longer > maxSize ? (float)maxSize / longer : 1f);
		return bmp != null ? scaleBitmap(bmp, maxSize) : null;
	}

	static Bitmap scaleBitmap(Bitmap bmp, int max)
	{
		int longer = Math.max(bmp.getWidth(), bmp.getHeight());
		if(longer <= max)
		{
			return bmp;
		}
		float s = (float)max / longer;
		return Bitmap.createScaledBitmap(bmp, Math.max(1, (int)(bmp.getWidth() * s)), Math.max(1, (int)(bmp.getHeight() * s)), true);
	}

	/** A picture may be zoomed to its own size, and at least to twice the fitted one. */
	float calcMaxScale(int w, int h)
	{
		return Math.max(1f, fitScale * 2);
	}

	/** The picture of this size fitted in the middle of the view. */
	void computeFitRect(RectF rect, int w, int h)
	{
		if(w <= 0 || h <= 0 || getWidth() == 0)
		{
			rect.setEmpty();
			return;
		}
		float s = Math.min((float)getWidth() / w, (float)getHeight() / h);
		float l = (getWidth() - w * s) / 2f, t = (getHeight() - h * s) / 2f;
		rect.set(l, t, l + w * s, t + h * s);
	}

	/** Where the picture starts growing from: a quarter of its fitted size in the middle. */
	void computeStartRect(RectF rect, int w, int h)
	{
		computeFitRect(rect, w, h);
		rect.inset(rect.width() * 3 / 8f, rect.height() * 3 / 8f);
	}

	/** The shown place goes to target in this time (ms), on a thread. */
	void updateRect(RectF target, int duration)
	{
		leftAnim.start(curRect.left, target.left, duration);
		topAnim.start(curRect.top, target.top, duration);
		rightAnim.start(curRect.right, target.right, duration);
		bottomAnim.start(curRect.bottom, target.bottom, duration);
		final RectF end = new RectF(target);
		animEndRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				curRect.set(end);
				invalidate();
			}
		};
		animating = true;
		new Thread(new RectAnimationTask(this), "image_viewer_anim").start();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(curItem != null)
		{
			computeFitRect(fitRect, curItem.width, curItem.height);
			curRect.set(fitRect);
		}
		new ImageRefreshTask(this).run();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		ImageItem2 item = curItem;
		if(item != null && item.bitmap != null && !curRect.isEmpty())
		{
			canvas.drawBitmap(item.bitmap, null, curRect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				longPressed = false;
				handler.postDelayed(longPressCheck, 500);
				return true;
			case MotionEvent.ACTION_MOVE:
				if(Math.abs(event.getX() - downX) > 20 || Math.abs(event.getY() - downY) > 20)
				{
					handler.removeCallbacks(longPressCheck);
				}
				return true;
			case MotionEvent.ACTION_UP:
				handler.removeCallbacks(longPressCheck);
				float dx = event.getX() - downX;
				if(Math.abs(dx) > getWidth() / 4f)
				{
					setCurIndex(curIndex + (dx < 0 ? 1 : -1));
				}
				else if(!longPressed && Math.abs(dx) <= 20 && Math.abs(event.getY() - downY) <= 20)
				{
					handler.post(new ClickDispatchTask(this));
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(longPressCheck);
				return true;
			default:
				return true;
		}
	}
}
