package cn.garmevio.MaterialMgr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.collection.LruCache;

import cn.garmevio.resource.BaseRes;

import java.util.ArrayList;

/**
 * The themes' thumbs of the store's list (ThemeListAdapter): each is decoded by its listener on the
 * loader's own thread, kept in a cache of a given number of thumbs under its key and handed to the
 * listener on the main thread. stop drops what waits; stop(true) also ends the thread.
 */
public class ThumbLoader
{
	public interface LoadListener
	{
		void onBitmapLoaded(Bitmap bmp, Object obj);

		Bitmap decodeBitmap(Object key);
	}

	public static class LoadTask
	{
		public final String key;
		public final BaseRes res;
		LoadListener listener;

		public LoadTask(String key, BaseRes res)
		{
			this.key = key;
			this.res = res;
		}
	}

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8);
	private final ArrayList<LoadTask> pending = new ArrayList<LoadTask>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private HandlerThread thread;
	private Handler worker;

	public ThumbLoader()
	{
		thread = new HandlerThread("thumbLoader");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	/**
	 * Keeps at most count thumbs.
	 */
	public void setCacheSize(int count)
	{
		cache.resize(Math.max(1, count));
	}

	/**
	 * The kept thumb, or null while it is decoded for the listener.
	 */
	public Bitmap loadBitmap(final LoadTask task, LoadListener listener)
	{
		Bitmap bmp = cache.get(task.key);
		if(bmp != null && !bmp.isRecycled())
		{
			return bmp;
		}
		if(worker != null)
		{
			task.listener = listener;
			synchronized(pending)
			{
				pending.add(task);
			}
			worker.post(new Runnable()
			{
				@Override
				public void run()
				{
					LoadListener lst;
					synchronized(pending)
					{
						if(!pending.remove(task))
						{
							return;
						}
						lst = task.listener;
					}
					final Bitmap out = lst.decodeBitmap(task.res);
					main.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(out != null)
							{
								cache.put(task.key, out);
							}
							if(task.listener != null)
							{
								task.listener.onBitmapLoaded(out, task.res);
							}
						}
					});
				}
			});
		}
		return null;
	}

	/**
	 * Drops the thumbs still to decode; with release also the cache and the thread.
	 */
	public void stop(boolean release)
	{
		synchronized(pending)
		{
			for(LoadTask task : pending)
			{
				task.listener = null;
			}
			pending.clear();
		}
		if(release && thread != null)
		{
			worker = null;
			thread.quit();
			thread = null;
			cache.evictAll();
		}
	}

	/**
	 * The thumb (a drawable's id or a file's path) filled into width by height, its corners
	 * rounded by radius.
	 */
	public static Bitmap decodeThumb(Context context, Object thumb, int width, int height, int radius)
	{
		return ImageLoader.decodeScaled(context, thumb, width, height, radius);
	}
}
