/*
 * Loads bitmaps into ImageViews through a process-wide singleton with an in-memory LRU cache.
 * display serves a cached bitmap straight away or queues a load task; addTask adds to the queue
 * and signals mainHandler, and takeTask hands tasks out in LIFO or FIFO order. Work runs on a
 * fixed thread pool whose size matches threadPermits. Results are wrapped as LoadResult and sent
 * as messages to callbackHandler. addTask waits on taskAvailable while mainHandler is still null.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class SEImageLoader
{
	public enum Type
	{
		FIFO, LIFO
	}


	private Thread loaderThread;//图片加载的子线程
	private LruCache<String, Bitmap> cache;//图片缓存的核心对象
	/**
	 * Holds threadCount permits, one per pool thread.
	 */
	volatile Semaphore threadPermits;//线程池信号量
	/**
	 * Starts with no permits, so addTask blocks here until a permit is released, as long as
	 * mainHandler is null.
	 */
	volatile Semaphore taskAvailable = new Semaphore(0);//任务队列信号量set到0
	private int threadCount = 1;
	ExecutorService executor;//线程池
	Handler mainHandler;//图片加载任务循环消息发送者
	private Handler callbackHandler;//图片处理任务UI处理处理消息

	/**
	 * init replaces this and falls back to LIFO when given null.
	 */
	private Type queueType = Type.LIFO;
	private LinkedList<Runnable> taskQueue;//任务队列
	private static SEImageLoader instance;
	static Context context;

	private SEImageLoader(int threadCount, Type type)
	{
		init(threadCount, type);
	}

	//从任务队列取出一个方法
	final synchronized Runnable takeTask()
	{
		if (queueType == Type.FIFO)
		{
			return taskQueue.removeFirst();
		}
		else if (queueType == Type.LIFO)
		{
			return taskQueue.removeLast();
		}
		return null;
	}

	public static SEImageLoader getInstance(Context context)
	{
		// Overwritten with the application context on every call, even after the instance exists.
		SEImageLoader.context = context.getApplicationContext();
		// Double-checked creation under the class lock; the instance is always built with 1 thread
		// and LIFO, so callers cannot change either.
		if (instance == null)
		{

			synchronized (SEImageLoader.class)
			{
				if (instance == null)
				{
					instance = new SEImageLoader(1, Type.LIFO);
				}
			}
		}
		return instance;
	}


	private void init(int threadCount, Type type)
	{

		/**
		 * start the background loop thread
		 */
		loaderThread = new LoaderThread(this);
		loaderThread.start();
		/**
		 * initialize memory cache
		 */
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Cache budget is one eighth of the maximum heap, e.g. 268435456 gives 33554432; the int
		// cast assumes maxMemory fits in an int.
		int cacheMemory = maxMemory / 8;
		cache = new BitmapCache(this, cacheMemory);

		/**
		 * initialize thread pools and task queues
		 */
		executor = Executors.newFixedThreadPool(threadCount);
		this.threadPermits = new Semaphore(threadCount);
		this.taskQueue = new LinkedList<Runnable>();
		this.queueType = (type == null ? Type.LIFO : type);
	}

	/**
	 * load picture
	 *
	 * @param url       address
	 * @param imageView control
	 */
	public void display(String url, ImageView imageView)
	{
		// The tag is set before any lookup, so the view carries the latest requested url even
		// while an older load for it is pending.
		imageView.setTag(url);
		// deliverBitmap needs callbackHandler, so it is created here on first use.
		ensureCallbackHandler();
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null)
		{
			// A cache hit is still delivered as a message rather than set on the view directly.
			deliverBitmap(url, imageView, bitmap);
		}
		else
		{
			addTask(new BitmapLoadTask(this, imageView, url));
		}
	}

	/**发送图片
	 * @param url       address
	 * @param imageView control
	 * @param bitmap    bitmap*/
	final void deliverBitmap(String url, ImageView imageView, Bitmap bitmap)
	{
		LoadResult result = new LoadResult();
		result.bitmap = bitmap;
		result.view = imageView;
		result.key = url;
		// Message.obtain reuses a pooled Message; only obj is filled in, and what stays 0.
		Message message = Message.obtain();
		message.obj = result;
		callbackHandler.sendMessage(message);
	}

	/**配置ui对象*/
	private void ensureCallbackHandler()
	{
		if (callbackHandler == null)
		{
			callbackHandler = new BitmapDisplayHandler(this);
		}
	}

	/**加入任务队列发送消息*/
	private synchronized void addTask(Runnable task)
	{
		try
		{
			if (mainHandler == null)
				taskAvailable.acquire();
		}
		catch (InterruptedException e)
		{

		}
		taskQueue.add(task);
		// One message per task, so N queued tasks send N signals.
		mainHandler.sendEmptyMessage(0x110);
	}

	/**获取大小*/
	ViewSize computeTargetSize(ImageView imageView)
	{
		ViewSize targetSize = new ViewSize();
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Each side falls back in turn: the measured size (skipped for WRAP_CONTENT), the layout
		// value, the ImageView's max field read by reflection, then the screen. MATCH_PARENT (-1)
		// and WRAP_CONTENT (-2) are negative and fall through, so a WRAP_CONTENT width with no max
		// ends at widthPixels.
		int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView
				.getWidth(); // Get actual image width
		if (width <= 0)
			width = layoutParams.width; // Get layout width parameter
		if (width <= 0)
			width = getMaxFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
		if (width <= 0)
			width = displayMetrics.widthPixels;
		int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView
				.getHeight(); // Get actual image height
		if (height <= 0)
			height = layoutParams.height; // Get layout height parameter
		if (height <= 0)
			height = getMaxFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
		if (height <= 0)
			height = displayMetrics.heightPixels;
		// Only height is capped, e.g. a 2400-pixel screen height becomes 2048; width has no cap.
		if (height > 2048)
		{
			height = 2048;
		}
		targetSize.width = width;
		targetSize.height = height;
		return targetSize;
	}


	/**从内存缓存中拿*/
	Bitmap getBitmapFromCache(String url)
	{
		// LruCache.get returns null on a miss and marks a hit as most recently used.
		return cache.get(url);
	}

	/**添加内存缓存*/
	void addBitmapToCache(String key, Bitmap bitmap)
	{
		// The first bitmap stored for a key is kept; a later one for the same key is dropped, and
		// null is never stored.
		if (getBitmapFromCache(key) == null)
		{
			if (bitmap != null)
				cache.put(key, bitmap);
		}
	}

	/**通过反射读取ImageView的字段值，无效时返回0*/
	private static int getMaxFieldValue(Object obj, String fieldName)
	{
		int value = 0;
		try
		{
			// The field is looked up on ImageView itself, so obj must be an ImageView; any
			// exception, such as a missing field, leaves the result at 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(obj);
			// Only values strictly between 0 and Integer.MAX_VALUE count, so anything else gives 0
			// and the caller falls back to the screen size.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
			{
				value = fieldValue;
				try
				{
					Log.e("TAG", value + "");
				}
				catch (Exception e)
				{

				}
			}
		}
		catch (Exception e)
		{
		}
		return value;
	}

	/**
	 * Message payload pairing the cache key, the bitmap and the target view.
	 */
	class LoadResult
	{
		String key;
		Bitmap bitmap;
		ImageView view;

		private LoadResult()
		{
		}
	}

	/**
	 * Target width and height produced by computeTargetSize.
	 */
	class ViewSize
	{
		int width;
		int height;

		private ViewSize()
		{
		}
	}
}
