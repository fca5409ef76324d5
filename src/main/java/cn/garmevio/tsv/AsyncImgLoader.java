/*
 * Decodes bitmaps off the UI thread and keeps a keyed, size-limited cache of the results. load
 * queues a task and posts an empty message to a worker HandlerThread, which polls one task per
 * message, decodes it through the LoaderCallback and posts it to resultHandler. That handler
 * caches the task and calls setExpiry with its key. getBitmap reads the cache, and release shuts
 * everything down.
 */
package cn.garmevio.tsv;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import cn.garmevio.tianutils.BoundedQueue;

public class AsyncImgLoader
{

	public interface LoaderCallback
	{
		public Bitmap decode(LoadTask task);
		public void setExpiry(int pos);
	}

	public static class LoadTask
	{
		public int key;		//标识
		public Object source;
		public Bitmap bitmap;
		public long lastUsed;

		public LoadTask(int key, Object source)
		{
			this.key = key;
			this.source = source;
		}
	}

	protected LoaderCallback callback;
	boolean enabled;

	protected SparseArray<LoadTask> cache;
	protected int cacheSize;
	protected long nextId = 1;

	protected BoundedQueue memCache;
	protected Handler resultHandler;

	protected HandlerThread loaderThread;
	protected Handler workerHandler;


	public AsyncImgLoader(LoaderCallback callback)
	{
		this.callback = callback;
		enabled = true;

		// The heap limit in MiB picks the entry count: a 48 MiB heap gives 24 entries, and 64 MiB
		// or more gives 32.
		long maxMem = Runtime.getRuntime().maxMemory() / 1048576L;
		if(maxMem >= 64) cacheSize = 32;
		else if(maxMem >= 32) cacheSize = 24;
		else cacheSize = 16;

		cache = new SparseArray<AsyncImgLoader.LoadTask>(cacheSize);

		memCache = new BoundedQueue();
		setMaxSize(10);

		// Handler() binds to the calling thread's Looper, so results come back on the thread that
		// built the loader, and that thread must have a Looper.
		resultHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				if(enabled)
				{
					addToCache((LoadTask)msg.obj);
					AsyncImgLoader.this.callback.setExpiry(msg.obj == null ? msg.arg1 : ((LoadTask)msg.obj).key);
				}
			}
		};

		loaderThread = new HandlerThread("cn_garmevio_AsynImgLoader");
		loaderThread.start();
		workerHandler = new Handler(loaderThread.getLooper()){
			@Override
			public void handleMessage(Message msg)
			{
				if(enabled)
				{
					// load sends one message per call; each message polls at most one task, and a
					// null poll does nothing.
					LoadTask task = (LoadTask)memCache.poll();
					if(task != null)
					{
						LoaderCallback cb = AsyncImgLoader.this.callback;
						if(!enabled || cb == null) return;
						task.bitmap = cb.decode(task);
						resultHandler.sendMessage(resultHandler.obtainMessage(0, task));
					}
				}
			}
		};
	}

	protected synchronized void clearCache()
	{
		if(cache != null)
		{
			int n = cache.size();
			LoadTask task;
			for(int i = 0; i < n; i++)
			{
				task = cache.valueAt(i);
				if(task != null && task.bitmap != null)
				{
					task.bitmap.recycle();
					task.bitmap = null;
				}
			}
			cache.clear();
		}
	}

	public synchronized Bitmap getBitmap(int key, boolean loop)
	{
		if(cache != null)
		{
			LoadTask task = cache.get(key);
			if(task != null)
			{
				if(loop) task.lastUsed = nextId++;
				return task.bitmap;
			}
		}
		return null;
	}

	/**
	 * Replaces an entry with the same key, recycling its old bitmap unless it is this very task. A
	 * new key in a full cache first evicts the entry with the smallest lastUsed, which is stamped
	 * from nextId at load and refreshed by getBitmap with loop set; stamps 3, 7, 5 evict the 3.
	 */
	protected synchronized void addToCache(LoadTask task)
	{
		if(cache != null && task != null)
		{
			int n = cache.size();
			LoadTask old = cache.get(task.key);
			if(old != null && old != task && old.bitmap != null)
			{
				old.bitmap.recycle();
				old.bitmap = null;
			}
			if(old == null && n >= cacheSize)
			{
				LoadTask tmp;
				long min = Long.MAX_VALUE;
				int minIdx = -1;
				for(int i = 0; i < n; i++)
				{
					tmp = cache.valueAt(i);
					if(tmp != null && tmp.lastUsed < min)
					{
						min = tmp.lastUsed;
						minIdx = i;
					}
				}
				if(minIdx >= 0)
				{
					tmp = cache.valueAt(minIdx);
					cache.remove(tmp.key);
					if(tmp.bitmap != null)
					{
						tmp.bitmap.recycle();
						tmp.bitmap = null;
					}
				}
			}
			cache.put(task.key, task);
		}
	}

	public void load(int key, Object source)
	{
		if(enabled && memCache != null)
		{
			LoadTask task = new LoadTask(key, source);
			task.lastUsed = nextId++;
			memCache.push(task);
			Message msg = workerHandler.obtainMessage();
			workerHandler.sendMessage(msg);
		}
	}

	public void setMaxSize(int size)
	{
		if(memCache != null) memCache.setCapacity(size);
	}

	/**
	 * After this the loader cannot be restarted: the thread has quit, and results still in flight
	 * are dropped because enabled is false.
	 */
	public void release()
	{
		enabled = false;
		loaderThread.quit();
		memCache.clear();
		callback = null;
		clearCache();
	}
}
