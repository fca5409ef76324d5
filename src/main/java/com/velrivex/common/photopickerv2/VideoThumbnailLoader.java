/*
 * Process-wide loader for video thumbnails. loadVideoThumb tags the ImageView with the path, then
 * posts a cached bitmap or queues a LoadThumbTask on a pool of five threads. The task decodes the
 * first frame, scales and rotates it, caches it and posts a DisplayResultTask through the handler,
 * which shows it only if the tag still matches. release() stops the pool and pending posts and
 * drops the singleton, so the next getInstance builds a fresh loader.
 */
package com.velrivex.common.photopickerv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.ImageView;

import androidx.collection.LruCache;

import cn.garmevio.communitylib.R;
import cn.garmevio.utils.VideoUtils;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;
import com.velrivex.utils.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：视频缩略图加载器
 */
public class VideoThumbnailLoader
{
	private static VideoThumbnailLoader instance;
	private ExecutorService executor;
	private LruCache<String, Bitmap> memCache;
	/**
	 * Handler() binds to the Looper of the thread that creates the loader inside getInstance, so
	 * the first call must come from a thread with a Looper, such as the main thread.
	 */
	Handler handler = new Handler();
	private int threadCount = 5;

	/**
	 * Overwritten on every getInstance call and cleared by release.
	 */
	static Context appContext;

	private VideoThumbnailLoader()
	{
		initialize();
	}

	private void initialize()
	{
		// A quarter of the heap limit... e.g. a 256 MB limit gives a 32 MB cache, counted in bytes
		// by BitmapLruCache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int memCacheSize = maxMemory / 8;
		memCache = new BitmapLruCache(this, memCacheSize);
		executor = Executors.newFixedThreadPool(threadCount);
	}

	public static VideoThumbnailLoader getInstance(Context context)
	{
		appContext = context;

		// Checked again inside the lock so two first callers build only one loader.
		if (instance == null)
		{
			synchronized (VideoThumbnailLoader.class)
			{
				if (instance == null)
				{
					instance = new VideoThumbnailLoader();
				}
			}
		}
		return instance;
	}

	public void loadVideoThumb(String videoPath, int size, ImageView view)
	{
		// The tag is set before any loading so DisplayResultTask can tell whether a later request
		// has taken the view.
		view.setTag(R.id.videoTag, videoPath);
		Bitmap bmp = getCached(videoPath);
		if (bmp != null)
		{
			// Even a cache hit is posted instead of set directly, so display always happens on the
			// handler's thread after the tag check.
			deliverResult(videoPath, view, bmp);
		}
		else
		{
			// Blanks the view while decoding so it doesn't keep a recycled view's old picture.
			view.setImageBitmap(null);
			// After release the executor is null and the request is dropped.
			if (executor != null)
			{
				executor.execute(new LoadThumbTask(this, videoPath, size, view));
			}
		}
	}

	public static Bitmap decodeFrame(String path, int size)
	{
		Bitmap ret = null;
		try
		{
			Bitmap frame = AVUtils.avDecodeOneFrame(path, 0);
			AVInfo info = VideoUtils.getVideoInfo(path, false);
			// Missing info means no rotation.
			int rotate = info != null? info.videoRotation : 0;
			// A size of zero or less falls back to 10.
			int reWidth = size <= 0 ? 10 : size;
			// With noMinifying true, a frame smaller than the target in both sides keeps its size.
			ret = scaleBitmap(frame, reWidth, true);
			ret = CommonUtils.rotateBitmap(ret, rotate);
			frame.recycle();
		}
		catch (Exception e)
		{
			// Any failure, such as an undecodable file, returns null, which putCached skips.
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 类似viewport，如果不需要缩小则保持不变
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int bmpTargetWidth, boolean noMinifying)
	{
		Bitmap ret = null;
		if(bmp != null && !bmp.isRecycled())
		{
			Bitmap.Config bmpConfig = bmp.getConfig();
			if(bmpConfig == null)
			{
				bmpConfig = Bitmap.Config.ARGB_8888;
			}

			//计算缩放信息
			int bmpRawWidth = bmp.getWidth();
			int bmpRawHeight = bmp.getHeight();
			// Scales when shrinking is allowed or either side reaches the target; e.g. 1920×1080
			// with target 300 has aspect 1.78, so width is 300 and height (int)(300/1.78) = 168.
			if(!noMinifying || bmpRawWidth >= bmpTargetWidth || bmpRawHeight >= bmpTargetWidth)
			{
				float sourceSize = bmpRawWidth / (float)bmpRawHeight;
				int bmpWidth;
				int bmpHeight;
				// Portrait frames fix the height instead; 1080×1920 becomes 168×300.
				if(sourceSize < 1.0f)
				{
					bmpHeight = bmpTargetWidth;
					bmpWidth = (int)(sourceSize * bmpHeight);
				}
				else
				{
					bmpWidth = bmpTargetWidth;
					bmpHeight = (int)(bmpWidth / sourceSize);
				}

				// Clamping keeps an extreme aspect ratio from giving a zero side, which
				// createBitmap rejects.
				if(bmpWidth < 1)
				{
					bmpWidth = 1;
				}
				if(bmpHeight < 1)
				{
					bmpHeight = 1;
				}

				boolean success = false;
				int count = 1;
				// Up to three attempts, halving both sides after each OutOfMemoryError; e.g.
				// 300×168, 150×84, then 75×42, and a third failure returns the source unscaled.
				while(!success)
				{
					try
					{
						ret = Bitmap.createBitmap(bmpWidth, bmpHeight, bmpConfig);
						success = true;
					}
					catch(OutOfMemoryError e1)
					{
						e1.printStackTrace();
						if(++count > 3)
						{
							ret = bmp;
							break;
						}
						else
						{
							bmpWidth /= 2;
							bmpHeight /= 2;
							if(bmpWidth < 1)
							{
								bmpWidth = 1;
							}
							if(bmpHeight < 1)
							{
								bmpHeight = 1;
							}
						}
					}
				}

				// Stretches the whole source into the new bitmap with filtering; skipped on the
				// fallback, where success stays false.
				if(success && ret != null && !ret.isRecycled())
				{
					Canvas cv = new Canvas(ret);
					cv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					cv.drawBitmap(bmp, null, new Rect(0, 0, bmpWidth, bmpHeight), null);
				}
			}
			else
			{
				// Frames already small enough come back as the same instance.
				ret = bmp;
			}
		}

		return ret;
	}

	/**
	 * Bundles a thumbnail with the view and path it was requested for, so the display task can
	 * check the tag.
	 */
	class ImageResult
	{
		Bitmap bitmap;
		ImageView view;
		String path;

		private ImageResult()
		{
		}
	}

	void deliverResult(String path, ImageView view, Bitmap bitmap)
	{
		ImageResult result = new ImageResult();
		result.bitmap = bitmap;
		result.view = view;
		result.path = path;
		handler.post(new DisplayResultTask(this, result));
	}

	Bitmap getCached(String key)
	{
		return memCache.get(key);
	}

	void putCached(String key, Bitmap bitmap)
	{
		// The first bitmap stored for a key stays; later ones and null are ignored.
		if(getCached(key) == null && bitmap != null)
		{
			memCache.put(key, bitmap);
		}
	}

	public void release()
	{
		if(handler != null)
		{
			// Drops pending display posts so no thumbnail lands after release.
			handler.removeCallbacksAndMessages(null);
		}
		if (executor != null)
		{
			executor.shutdown();
			executor.shutdownNow();
			executor = null;
		}
		// The next getInstance builds a new loader with its own pool and cache.
		instance = null;
		memCache.evictAll();
		appContext = null;
	}
}
