/*
 * Shows one image at a time from a mix of local paths and http(s) URLs, and switches with a slide
 * animation in showNext and showPrevious. setImages fills imageItems and shows the current item.
 * On a cache miss, getImageBitmap queues the current and next items in loadQueue and starts the
 * loader threads, and cacheBitmapIfCurrent is the entry point for a decoded result. Bitmaps are
 * kept as JPEG bytes in cacheList, three at most. cacheList and loadQueue are locked when used
 * because other threads share them. Auto-play fields (handler, pendingRunnable, interval, loading,
 * isDestroyed) are set from the wrapping holder.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velrivex.utils.BitmapUtils;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;

public class ImgScroller extends FrameLayout
{
	public ImgScroller(Context context)
	{
		super(context);
		initViews(context);
	}

	public ImgScroller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public ImgScroller(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	int imageSize = 640;

	// ========== 切换动画 ==========
	public void setAniDuration(int duration)
	{
		aniDuration = duration;
	}

	// ========== 图片数据管理 ==========
	class ImageItem
	{
		/**
		 * setImages sets exactly one of url or filePath, chosen by isUrl. Cache entries and load
		 * requests match items by object identity, so a rebuilt list no longer matches older
		 * entries.
		 */
		public String url;
		public String filePath;
		public boolean isSelected = false;

		private ImageItem()
		{
		}
	}

	int currentIndex = 0;
	com.velrivex.utils.imagecache.FileCache fileCache = new com.velrivex.utils.imagecache.FileCache();
	boolean loading = false;
	int interval = 4000;	//定时滚动的间隔时间
	/**
	 * Built without a looper argument, so it posts to the looper of the thread that constructs the
	 * view.
	 */
	Handler handler = new Handler();
	ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
	boolean isDestroyed = false;
	private boolean progressEnabled = true;
	private ImageView imageView;
	private ProgressBar progressBar;

	/**
	 * 设置图片数组，可以是本地路径或者网络URL，支持混合传入
	 *
	 * @param images
	 * 			设置的图片列表，可以是本地、网络图片
	 */
	public void setImages(String[] images)
	{
		if(images != null)
		{
			// A rebuild happens when nothing is loaded yet or the count differs. Only a list of
			// the same size is compared entry by entry.
			if(imageItems.size() <= 0 || imageItems.size() != images.length)
			{
				imageItems.clear();
				ImageItem item;
				for(int i = 0; i < images.length; i++)
				{
					String imagePath = images[i];
					// Null entries are dropped, so imageItems can end up shorter than images.
					if(imagePath == null)
					{
						continue;
					}
					item = new ImageItem();
					if(isUrl(imagePath))
					{
						item.url = imagePath;
					}
					else
					{
						item.filePath = imagePath;
					}
					imageItems.add(item);
				}
			}
			else
			{
				boolean isSameImage = true;
				for(int i = 0; i < images.length; i++)
				{
					String newPath = images[i];
					ImageItem oldItem = imageItems.get(i);
					String oldUrl = oldItem.url;
					String oldFilePath = oldItem.filePath;
					if(!(newPath != null && newPath.length() > 0 && oldUrl != null && oldUrl.length() > 0 && newPath.equals(oldUrl)) && !(newPath != null && newPath.length() > 0 && oldFilePath != null && oldFilePath.length() > 0 && newPath.equals(oldFilePath)))
					{
						isSameImage = false;
						break;
					}
				}
				//图片未变化时不做任何处理
				if(isSameImage)
				{
					return;
				}
				// currentIndex is reset below when it points past the end of the rebuilt list.
				imageItems.clear();
				ImageItem item;
				for(int i = 0; i < images.length; i++)
				{
					String imagePath = images[i];
					if(imagePath == null)
					{
						continue;
					}
					item = new ImageItem();
					if(isUrl(imagePath))
					{
						item.url = imagePath;
					}
					else
					{
						item.filePath = imagePath;
					}
					imageItems.add(item);
				}
			}
			// An index that still fits is kept, so a rebuild stays on the same position. An index
			// of 4 over a new list of 3 goes back to 0.
			if(currentIndex >= imageItems.size())
			{
				currentIndex = 0;
			}
			// Shows the cached bitmap, or clears the view to null while the current item is queued
			// for loading.
			imageView.setImageBitmap(getImageBitmap());
		}
	}

	private Bitmap getImageBitmap()	//获取准备显示的图片
	{
		// An out-of-range index, including any index into an empty list, yields null without
		// queuing anything. This also keeps preloadNext from taking a modulo by zero.
		if(currentIndex >= 0 && currentIndex < imageItems.size())
		{
			ImageItem item = imageItems.get(currentIndex);
			if(item != null)
			{
				Bitmap bitmap = null;
				bitmap = getCachedBitmap(item);
				if(bitmap == null)
				{
					// On a miss, both the current and the following item are queued and the
					// preload thread is started. Null is returned, so the view stays empty until
					// the load arrives.
					enqueueLoad(item, currentIndex);
					preloadNext();
					startPreload();
				}
				return bitmap;
			}
		}
		return null;
	}

	public Rect getCurrentImageSize()
	{
		return imageView.getDrawable().getBounds();
	}

	public void setImgSize(int imgSize)
	{
		imageSize = imgSize;
	}

	/**
	 * 设置定时滚动的间隔时间
	 *
	 * @param interval
	 * 			设置的时间
	 */
	public void setInterval(int interval)
	{
		this.interval = interval;
	}

	boolean isScrollEnabled = true;	//切换时是否播放滑动动画

	public void setIsScoll(boolean isScroll)
	{
		isScrollEnabled = isScroll;
	}

	/**
	 * Kept in a field instead of being registered on this view.
	 */
	View.OnClickListener clickListener;
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		clickListener = onClickListener;
	}

	boolean canClick = false;
	public void setmCanClick(boolean canClick)
	{
		this.canClick = canClick;
	}

	/**
	 * 图片切换成功后的监听事件
	 */
	public interface OnImageSwitchListener
	{
		void onImageSwitched(int total, int currentIndex);
	}

	private OnImageSwitchListener imageSwitchListener;
	/**
	 * 设置图片切换成功后的监听事件
	 *
	 * @param listener
	 * 			回调监听
	 */
	public void setOnImageSwitchListener(OnImageSwitchListener listener)
	{
		imageSwitchListener = listener;
	}

	/**
	 * Not posted here; ImgScrollerHolder.play posts it on handler after interval ms.
	 */
	Runnable pendingRunnable = new AutoScrollRunnable(this);

	/**
	 * The bitmap is cached in every case. It is shown only if index is still current and the item
	 * at that index is the same object the load was for, so a stale load after a switch or a
	 * rebuild is only cached.
	 */
	final void cacheBitmapIfCurrent(final Bitmap bitmap, final ImageItem item, int index)	//缓存图片，若为当前项则显示
	{
		cacheBitmap(bitmap, item);
		if(index == currentIndex && index < imageItems.size() && imageItems.get(index) == item)
		{
			imageView.setImageBitmap(bitmap);
		}
	}

	private void cacheBitmap(Bitmap bitmap, ImageItem item)	//压缩后放入bitmap缓存队列
	{
		if(bitmap != null && item != null)
		{
			CacheEntry entry = new CacheEntry();
			entry.item = item;
			// The image is stored as JPEG at quality 90 rather than as a Bitmap, so every hit in
			// getCachedBitmap decodes a fresh Bitmap.
			entry.data = BitmapUtils.toJpegBytes(bitmap, 90);
			if(entry.data != null)
			{
				synchronized(cacheList)
				{
					for(int i = 0; i < cacheList.size(); i++)
					{
						// An entry for this same item object already exists, so the new bytes are
						// dropped and the old entry keeps its place.
						if(cacheList.get(i).item == entry.item)
						{
							return;
						}
					}
					// Eviction is oldest first. With entries for A, B and C, caching D removes A.
					if(cacheList.size() >= 3)
					{
						cacheList.remove(0);
					}
					cacheList.add(entry);
				}
			}
		}
	}

	static class LoadRequest	//加载任务类
	{
		public ImageItem item;
		public int index;

		private LoadRequest()
		{
		}
	}
	private class CacheEntry
	{
		public byte[] data;
		public ImageItem item;
	}
	int aniDuration = 300;				//切换动画的执行时间
	private ArrayList<CacheEntry> cacheList = new ArrayList<CacheEntry>();	//bitmap缓存队列最多3张
	boolean preloadRunning = false;		//预加载线程是否工作
	private Runnable preloadTask = new ImgLoadTask(this);	//预加载线程

	private void animateSwitch(final boolean isForward)
	{
		if(!isScrollEnabled)
		{
			return;
		}
		// A view that is not yet laid out has zero size. Then no snapshot is taken, and the switch
		// happens without animation.
		int w = container.getWidth();
		int h = container.getHeight();
		if(w > 0 && h > 0)
		{
			Bitmap snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			if(snapshot == null)
			{
				return;
			}
			Canvas canvas = new Canvas(snapshot);
			// Captures the container while it still shows the outgoing image, because showNext and
			// showPrevious set the new bitmap only after this returns.
			container.draw(canvas);
			overlayView.setImageBitmap(snapshot);
			overlayView.setVisibility(VISIBLE);
			// Going forward, the overlay slides from 0 to -w and the container enters from +w.
			// Going backward, both moves are mirrored with dx = -w.
			int dx = isForward ? w : -w;
			AnimationSet outAnim = new AnimationSet(true);
			Animation translate = new TranslateAnimation(0.0f, -dx, 0.0f, 0.0f);
			translate.setDuration(aniDuration);
			translate.setFillAfter(false);
			translate.setFillBefore(false);
			translate.setInterpolator(new AccelerateInterpolator(0.5f));
			outAnim.addAnimation(translate);
			overlayView.startAnimation(outAnim);
			outAnim.setAnimationListener(new ScrollerHideListener(this));
			AnimationSet inAnim = new AnimationSet(true);
			Animation translateIn = new TranslateAnimation(dx, 0.0f, 0.0f, 0.0f);
			translateIn.setDuration(aniDuration);
			translateIn.setFillAfter(false);
			translateIn.setFillBefore(false);
			translateIn.setInterpolator(new AccelerateInterpolator(0.5f));
			inAnim.addAnimation(translateIn);
			inAnim.setAnimationListener(new ScrollerHideListener(this));
			container.startAnimation(inAnim);
		}
	}

	int pendingCount;
	boolean isAnimating;
	boolean isPaused;
	public void setProcessBar(boolean isEnable)
	{
		if(isEnable)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			progressEnabled = false;
		}
	}

	private FrameLayout container;
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		imageView.setScaleType(scaleType);
	}

	boolean isPrevious = false;

	ImageView overlayView;

	private void initViews(Context context)	//初始化方法
	{
		// The container (progress bar under imageView) is added first and overlayView last on this
		// outer frame. So the snapshot covers everything and is not moved by the container's own
		// slide.
		setBackgroundColor(0xFFE5E5E5);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container = new FrameLayout(context);
		addView(container, fl);
		container.setClickable(true);
		// Clickable, so the container keeps getting the rest of a gesture even when the touch
		// listener does not consume ACTION_DOWN.
		container.setOnTouchListener(touchListener);
		fl = new FrameLayout.LayoutParams(CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(30));
		fl.gravity = Gravity.CENTER;
		progressBar = new ProgressBar(context);
		container.addView(progressBar, fl);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, fl);
		fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		overlayView = new ImageView(context);
		addView(overlayView, fl);
	}

	private View.OnTouchListener touchListener = new ImgScrollerTouchListener(this);

	public void showNext()
	{
		int total = imageItems.size();
		if(total == 0)
		{
			return;
		}

		// Wraps around, so index 2 of 3 becomes 0. The animation is set up before the new bitmap
		// is assigned, so its snapshot holds the outgoing image.
		currentIndex = (currentIndex + 1) % total;
		animateSwitch(true);
		imageView.setImageBitmap(getImageBitmap());

		if(imageSwitchListener != null)
		{
			imageSwitchListener.onImageSwitched(total, currentIndex);
		}
	}

	public void enqueueLoad(ImageItem item, int index)//向加载队列添加项
	{
		if(item == null)
		{
			return;
		}
		LoadRequest request = new LoadRequest();
		request.item = item;
		request.index = index;
		synchronized(loadQueue)
		{
			// A request for the same item is moved to the end instead of being duplicated. The
			// queue is then capped at three by dropping the oldest request.
			for(int i = 0; i < loadQueue.size(); i++)
			{
				if(loadQueue.get(i).item == item)
				{
					loadQueue.remove(i);
					break;
				}
			}
			if(loadQueue.size() >= 3)
			{
				loadQueue.remove(0);
			}
			loadQueue.add(request);
		}
		// The flag is set before the thread starts. So another enqueue while it is true only adds
		// to the queue and starts no second thread.
		if(!loadTaskRunning)
		{
			loadTaskRunning = true;
			new Thread(loadRunnable).start();
		}
	}
	boolean loadTaskRunning = false;	//加载线程是否工作

	ArrayList<LoadRequest> loadQueue = new ArrayList<LoadRequest>();//待加载队列，最多3项

	private Runnable loadRunnable = new BitmapDecodeTask(this);	//加载线程

	private Bitmap getCachedBitmap(ImageItem item)	//查询bitmap缓存队列中有没有item对应项，有则返回bitmap
	{
		if(item == null)
		{
			return null;
		}
		synchronized(cacheList)
		{
			for(int i = 0; i < cacheList.size(); i++)
			{
				// A failed decode is printed and the scan goes on. A miss, or an entry with null
				// data, returns null.
				try
				{
					CacheEntry entry = cacheList.get(i);
					if(entry.item == item)
					{
						if(entry.data != null)
						{
							return BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	private boolean isUrl(String str)
	{
		return str.startsWith("http://") || str.startsWith("https://");
	}

	private void preloadNext()
	{
		// Reached only with a non-empty list. For example, current 2 of 3 queues index 0.
		int nextIndex = (currentIndex + 1) % imageItems.size();
		ImageItem item = imageItems.get(nextIndex);
		enqueueLoad(item, nextIndex);
	}

	private void startPreload()
	{
		// Uses the same single-thread guard as loadTaskRunning, here for the preload thread.
		if(!preloadRunning)
		{
			preloadRunning = true;
			new Thread(preloadTask).start();
		}
	}

	public void showPrevious()
	{
		int total = imageItems.size();
		if(total == 0)
		{
			return;
		}

		// Adding total before the modulo keeps the result non-negative, so index 0 of 3 becomes 2.
		currentIndex = (currentIndex + total - 1) % total;
		animateSwitch(false);
		imageView.setImageBitmap(getImageBitmap());

		if(imageSwitchListener != null)
		{
			imageSwitchListener.onImageSwitched(total, currentIndex);
		}
	}
}
