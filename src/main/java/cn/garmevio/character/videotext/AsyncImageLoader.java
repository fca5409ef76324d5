package cn.garmevio.character.videotext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the frame sheets of the text effects off the main thread: the callback set last loads
 * a key's picture (loadBitmap) on the loader's thread and is given it on the main thread
 * (onImageLoaded). A key that is loading is not asked for again.
 */
public class AsyncImageLoader
{
	public interface Callback
	{
		void onImageLoaded(String key, Bitmap result);

		Bitmap loadBitmap(Context context, String path);
	}

	private static AsyncImageLoader instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashSet<String> loading = new HashSet<>();
	private volatile Callback callback;
	private volatile int clears;

	public static synchronized AsyncImageLoader getInstance()
	{
		if(instance == null)
		{
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public void load(final Context context, final String key, final String path)
	{
		final Callback target = callback;
		final int generation = clears;
		if(target == null || path == null)
		{
			return;
		}
		synchronized(loading)
		{
			if(!loading.add(key))
			{
				return;
			}
		}
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bitmap = null;
				try
				{
					bitmap = target.loadBitmap(context, path);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						synchronized(loading)
						{
							loading.remove(key);
						}
						if(result != null && generation == clears)
						{
							target.onImageLoaded(key, result);
						}
					}
				});
			}
		});
	}

	/** Forgets the pending loads and the callback, so no load still running reaches a released layer. */
	public void clear()
	{
		callback = null;
		synchronized(loading)
		{
			clears++;
			loading.clear();
		}
	}
}
