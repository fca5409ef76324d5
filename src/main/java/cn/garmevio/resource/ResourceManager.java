/*
 * Abstract base that queues resource downloads on a DownloadManager, keeps the queued tasks in a
 * pending list, and passes results to per-request LoadListeners and to registered
 * ResourceListeners. Each load goes through enqueueTask, which builds a DownloadTask, posts it to
 * the loader and records it; ResourceHandler later drops it from the list and calls notifyComplete
 * or notifyFailed. ListenerWrapper and BatchCallback wrap caller callbacks so that successes also
 * reach the listener list, and BatchCallback counts finished items to report batch progress and
 * one final batch result. SyncWaiter blocks its caller until one of those callbacks signals it.
 * Methods that touch the pending or listener lists synchronize on the manager.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;

import java.util.ArrayList;

import cn.garmevio.resource.DownloadManager.DownloadListener2;
import cn.garmevio.resource.DownloadManager.DownloadTask;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.HttpRequester;

public abstract class ResourceManager
{
	/**
	 * Appended by getImageKey to the name part of a URL; being public static, a change affects
	 * every key built afterwards.
	 */
	public static String imageSuffix = ".img";
	
	protected ArrayList<ResourceListener> listeners = new ArrayList<ResourceListener>();
	
	/**
	 * Created at the end of the constructor; enqueueTask and cancelTask do nothing while it is
	 * null.
	 */
	protected DownloadManager loader;
	
	/**
	 * Filled by enqueueTask in the same front or back order as the loader; entries leave only
	 * through removeTask.
	 */
	protected ArrayList<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();

	public interface LoadListener
	{
		public void onProgress(int requestId, ResourceItem resource, int progress);
		
		public void onFail(int requestId, ResourceItem resource);
		
		public void onSuccess(int requestId, ResourceItem resource);
	}
	
	/**
	 * Per-item events arrive through the LoadListener methods, followed by batch progress and one
	 * final batch success or failure.
	 */
	public interface BatchListener extends LoadListener
	{
		public void onBatchProgress(int requestId, ResourceItem[] resources, int progress);
		
		public void onBatchSuccess(int requestId, ResourceItem[] resources);
		
		public void onBatchFail(int requestId, ResourceItem[] resources);
	}
	
	public interface ResourceListener
	{
		public void onResourceLoaded(int resType, int requestId, ResourceItem resource);
		
		public void onResourcesLoaded(int resType, int requestId, ResourceItem[] resources);
	}

	/**
	 * Returned by loadBatch: requestId names the batch in batch callbacks, and ids holds each
	 * item's task id in input order.
	 */
	public static class LoadResult
	{
		public int requestId;
		
		public int[] ids;
	}
	
	/**
	 * Errors from preparing the base path or from the subclass's init are printed and swallowed,
	 * so the loader is still created. Because init runs before the loader exists, and before the
	 * subclass's own field initializers, any load it queues returns 0 and is dropped.
	 */
	public ResourceManager(Context context, String baseUrl)
	{
		try
		{
			BitmapUtils.preparePath(baseUrl);
			
			init(context);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		// Three is the connection limit passed to the DownloadManager; createLoader and
		// createHandler are overridable hooks called here.
		loader = createLoader(context, baseUrl, 3, createHandler());
	}
	
	protected abstract void init(Context context);
	
	/**
	 * Takes the text between the last slash and the last dot, or up to the end when no dot follows
	 * the slash, adds imageSuffix and sanitizes it. For "a/pic.png", sp is 2 and ep is 5, giving
	 * "pic.img"; for "a/.png" the dot sits at sp, so the whole ".png" is kept; null input or a URL
	 * ending in a slash gives null.
	 */
	public static String getImageKey(String url)
	{
		if(url != null)
		{
			int sp = url.lastIndexOf('/') + 1;
			int ep = url.lastIndexOf('.');
			if(ep <= sp)
			{
				ep = url.length();
			}
			if(ep > sp)
			{
				return HttpRequester.sanitizeFileName(url.substring(sp, ep) + imageSuffix);
			}
		}
		
		return null;
	}
	
	protected DownloadManager createLoader(Context context, String baseUrl, int maxConnections, DownloadListener2 handler)
	{
		return new DownloadManager(context, baseUrl, maxConnections, handler);
	}
	
	/**
	 * The callback is used unwrapped, so registered ResourceListeners are not told of the result.
	 */
	protected int loadAppend(ResourceItem resource, LoadListener callback)
	{
		return this.enqueueLoad(resource, false, callback);
	}
	
	protected int loadPrepend(ResourceItem resource, LoadListener callback)
	{
		return this.enqueueLoad(resource, true, callback);
	}
	
	protected DownloadListener2 createHandler()
	{
		return new ResourceHandler(this, Looper.getMainLooper());
	}
	
	/**
	 * Keeps the whole last path segment, extension included, and adds no suffix: "a/pic.png" gives
	 * the sanitized "pic.png", and a URL ending in a slash gives null.
	 */
	public static String getFileKey(String url)
	{
		if(url != null)
		{
			int sp = url.lastIndexOf('/') + 1;
			int ep = url.length();
			if(ep > sp)
			{
				return HttpRequester.sanitizeFileName(url.substring(sp, ep));
			}
		}
		
		return null;
	}
	
	/**
	 * Plain loads are never forced or urgent; only the queue position varies.
	 */
	protected int enqueueLoad(ResourceItem resource, boolean prepend, LoadListener callback)
	{
		return enqueueTask(resource, false, false, prepend, callback);
	}
	
	/**
	 * Hands a throwaway task to DownloadManager.tryCompleteTask without queuing it or calling any
	 * listener; forceReload travels in the started flag.
	 */
	public static boolean loadDirect(ResourceItem res, boolean forceReload)
	{
		DownloadTask task = new DownloadTask();
		task.info = res;
		task.started = forceReload;
		
		return DownloadManager.tryCompleteTask(task);
	}
	
	public int loadPrependWrapped(ResourceItem resource, LoadListener callback)
	{
		return this.loadPrepend(resource, new ListenerWrapper(callback));
	}
	
	/**
	 * Blocks the calling thread until the load reports success or failure; forceReload reaches
	 * loadResource as its prepend argument.
	 */
	public boolean loadResourceSync(ResourceItem resource, boolean forceReload)
	{
		SyncWaiter syncLock = new SyncWaiter();
		return syncLock.loadSync(resource, forceReload);
	}
	
	/**
	 * Removes only the first pending task with that id and returns its former index, or -1 when
	 * none matches.
	 */
	protected synchronized int removeTask(int which)
	{
		int result = -1;

		int count = this.pendingTasks.size();
		for(int i = 0; i < count; i++)
		{
			DownloadTask task = this.pendingTasks.get(i);
			if(task != null && task.taskId == which)
			{
				this.pendingTasks.remove(i);
				result = i;
				
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the new task's id, or 0 when the loader or the resource is null and nothing is
	 * queued. The task is posted to the loader and recorded in pendingTasks under the manager
	 * lock, which hasResource also holds while reading the list.
	 */
	protected synchronized int enqueueTask(ResourceItem resource, boolean force, boolean urgent, boolean prepend, LoadListener callback)
	{
		int result = 0;
		if(this.loader != null && resource != null)
		{
			DownloadTask task = new DownloadTask();
			task.resourceInfo = callback;
			task.info = resource;
			task.started = force;
			task.urgent = urgent;

			result = task.taskId;

			this.loader.postAdd(task, prepend);

			if(prepend)
			{
				pendingTasks.add(0, task);
			}
			else
			{
				this.pendingTasks.add(task);
			}
		}
		
		return result;
	}
	
	/**
	 * Matches by reference, not equals, and removes every copy; after each removal i and count
	 * step back so the element shifted into slot i is still checked.
	 */
	public synchronized void removeListener(ResourceListener value)
	{
		if(value != null)
		{
			int count = this.listeners.size();
			for(int i = 0; i < count; i++)
			{
				ResourceListener listener = this.listeners.get(i);
				if(listener == value)
				{
					this.listeners.remove(i);
					i--;
					count--;
				}
			}
		}
	}

	/**
	 * Wrapping lets registered ResourceListeners hear of success too; a null callback is allowed
	 * because the wrapper checks it.
	 */
	public int loadResource(ResourceItem resource, boolean prepend, LoadListener callback)
	{
		return enqueueLoad(resource, prepend, new ListenerWrapper(callback));
	}
	
	public int loadAppendWrapped(ResourceItem resource, LoadListener callback)
	{
		return this.loadAppend(resource, new ListenerWrapper(callback));
	}

	/**
	 * Returns null for a null or empty array. Every item shares one BatchCallback, and the batch
	 * ends once that callback has counted as many results as there are items. A null item is not
	 * queued, gets id 0 and sends no callback, so the count cannot reach the array length.
	 */
	public LoadResult loadBatch(ResourceItem[] resources, boolean prepend, BatchListener callback)
	{
		LoadResult result = null;
		if(resources != null && resources.length > 0)
		{
			BatchCallback batchCallback = new BatchCallback(resources, callback);

			result = new LoadResult();
			result.requestId = batchCallback.requestId;
			result.ids = new int[resources.length];

			for(int i = 0; i < resources.length; i++)
			{
				ResourceItem resItem = resources[i];
				result.ids[i] = enqueueLoad(resItem, prepend, batchCallback);
			}
		}
		
		return result;
	}
	
	/**
	 * Blocks until onBatchSuccess or onBatchFail fires; forceReload reaches loadBatch as its
	 * prepend argument.
	 */
	public boolean loadResourcesSync(ResourceItem[] resources, boolean forceReload)
	{
		SyncWaiter syncLock = new SyncWaiter();
		return syncLock.loadAllSync(resources, forceReload);
	}
	
	/**
	 * Leaves pendingTasks untouched; entries leave only through removeTask.
	 */
	public void cancelTask(int id)
	{
		if(loader != null)
		{
			loader.cancelTask(id);
		}
	}
	
	/**
	 * Returns 1 if a pending task whose started flag is false holds a resource of resClazz, or of
	 * a subclass, with the given m_id; otherwise 0.
	 */
	public synchronized int hasResource(int resId, Class<? extends BaseRes> resClazz)
	{
		int result = 0;
		
		int count = this.pendingTasks.size();
		for(int i = 0; i < count; i++)
		{
			DownloadTask task = this.pendingTasks.get(i);
			if(task != null && !task.started && task.info != null && resClazz.isAssignableFrom(task.info.getClass()))
			{
				BaseRes res = (BaseRes)task.info;
				if(res.m_id == resId)
				{
					result = 1;
					
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * The resource handles the result before the callback hears of it. success false means the
	 * files were already on the device (DownloadManager.processTask), so the callback hears of a
	 * success too; a failed download comes through notifyFailed.
	 */
	protected void notifyComplete(DownloadTask task, boolean success)
	{
		ResourceItem resource = task.info;
		if(resource != null)
		{
			// The resource runs its own completion step before the callback's onSuccess.
			resource.OnDownloadComplete(task, success);
		}
		
		LoadListener callback = task.resourceInfo;
		if(callback != null)
		{
			callback.onSuccess(task.taskId, task.info);
		}
	}
	
	/**
	 * Only the per-task callback hears of a failure; neither the resource nor the
	 * ResourceListeners are told.
	 */
	protected void notifyFailed(DownloadTask task)
	{
		LoadListener callback = task.resourceInfo;
		if(callback != null)
		{
			callback.onFail(task.taskId, task.info);
		}
	}

	/**
	 * Null is ignored; duplicates are kept, and each copy is called.
	 */
	public synchronized void addListener(ResourceListener value)
	{
		if(value != null)
		{
			this.listeners.add(value);
		}
	}
	
	/**
	 * One instance serves all items of a loadBatch call; requestId is a fresh id from
	 * DownloadTask.nextId, separate from the items' task ids.
	 */
	protected class BatchCallback implements LoadListener
	{
		public int requestId;
		
		protected ResourceItem[] resources;
		
		protected int completed;
		
		/**
		 * Set by any item's failure and never cleared, so one failure makes the whole batch fail.
		 */
		protected boolean failed;
		
		protected BatchListener callback;
		
		public BatchCallback(ResourceItem[] resources, BatchListener callback)
		{
			this.requestId = DownloadTask.nextId();
			this.resources = resources;
			this.callback = callback;
			this.completed = 0;
			this.failed = false;
		}
		@Override
		public void onProgress(int taskId, ResourceItem resItem, int progress)
		{
			if(this.callback != null)
			{
				this.callback.onProgress(taskId, resItem, progress);
			}
		}
		@Override
		public void onSuccess(int taskId, ResourceItem resItem)
		{
			if(this.callback != null)
			{
				this.callback.onSuccess(taskId, resItem);
			}
			
			// ResourceListeners receive the batch requestId here, whereas ListenerWrapper passes
			// the resource's m_id.
			synchronized(ResourceManager.this)
			{
				if(resItem instanceof BaseRes)
				{
					BaseRes res = (BaseRes)resItem;
					for(ResourceListener value : listeners)
					{
						value.onResourceLoaded(res.m_resType, requestId, resItem);
					}
				}
			}
			
			this.advanceBatch();
		}
		@Override
		public void onFail(int taskId, ResourceItem resItem)
		{
			if(this.callback != null)
			{
				this.callback.onFail(taskId, resItem);
			}
			
			this.failed = true;
			
			this.advanceBatch();
		}
		
		/**
		 * Counts one more finished item of either outcome and reports whole-batch progress as a
		 * percentage, then sends one final failure or success after the last item. With 3 items,
		 * integer division gives 33, 66 and 100.
		 */
		protected void advanceBatch()
		{
			completed++;
			
			if(this.callback != null)
			{
				if(this.resources.length > 0)
				{
					int progress = 100 * this.completed / this.resources.length;
					if(progress > 100)
					{
						progress = 100;
					}
					else if(progress < 0)
					{
						progress = 0;
					}
	
					callback.onBatchProgress(this.requestId, this.resources, progress);
				}
			}
			
			if(this.completed >= this.resources.length)
			{
				if(this.failed)
				{
					if(this.callback != null)
					{
						this.callback.onBatchFail(requestId, this.resources);
					}
				}
				else
				{
					if(this.callback != null)
					{
						this.callback.onBatchSuccess(requestId, this.resources);
					}
					
					// The SparseIntArray serves as a set of distinct types: each ResourceListener
					// gets one onResourcesLoaded per type, in ascending type order, each with the
					// full array. Types 5, 2, 5 give two calls, for 2 and then 5.
					SparseIntArray types = new SparseIntArray();
					for(int i = 0; i < this.resources.length; i++)
					{
						ResourceItem resItem = this.resources[i];
						if(resItem instanceof BaseRes)
						{
							BaseRes res = (BaseRes)resItem;
							types.put(res.m_resType, 0);
						}
					}
					
					int size = types.size();
					for(int i = 0; i < size; i++)
					{
						int key = types.keyAt(i);
						synchronized(ResourceManager.this)
						{
							for(ResourceListener value : listeners)
							{
								value.onResourcesLoaded(key, requestId, this.resources);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Forwards to an optional delegate and, on success, also tells every ResourceListener, passing
	 * the resource's m_id as the requestId argument.
	 */
	protected class ListenerWrapper implements LoadListener
	{
		protected LoadListener delegate;
		
		public ListenerWrapper(LoadListener delegate)
		{
			this.delegate = delegate;
		}
		
		@Override
		public void onProgress(int taskId, ResourceItem resource, int progress) 
		{
			if(this.delegate != null)
			{
				this.delegate.onProgress(taskId, resource, progress);
			}
		}

		@Override
		public void onFail(int taskId, ResourceItem resource) 
		{
			if(this.delegate != null)
			{
				this.delegate.onFail(taskId, resource);
			}
		}

		@Override
		public void onSuccess(int taskId, ResourceItem resource) 
		{
			if(this.delegate != null)
			{
				this.delegate.onSuccess(taskId, resource);
			}
			
			// The delegate is called first, outside the lock; the listener walk holds the manager
			// lock, so addListener and removeListener on other threads wait until it ends.
			synchronized(ResourceManager.this)
			{
				if(resource instanceof BaseRes)
				{
					BaseRes res = (BaseRes)resource;
					int resId = res.m_id;
					int resType = res.m_resType;
					for(ResourceListener value : listeners)
					{
						value.onResourceLoaded(resType, resId, resource);
					}
				}
			}
		}
	}
	
	/**
	 * Blocks a caller until SyncLoadCallback or SyncBatchCallback sets done under this object's
	 * monitor and calls notifyAll.
	 */
	protected class SyncWaiter
	{
		protected boolean done = false;
		protected boolean success = false;
		
		public SyncWaiter()
		{
		}
		
		public synchronized boolean loadSync(ResourceItem resource, boolean forceReload)
		{
			success = false;
			done = false;

			// The load is queued while this monitor is held; wait() releases it so the callback
			// can enter synchronized(owner). Checking done in a loop covers wakeups that come
			// before the result.
			ResourceManager.this.loadResource(resource, forceReload, new SyncLoadCallback(this));
			
			try
			{
				while(!done)
				{
					wait();
				}
			}
			catch(Throwable e)
			{
			}
			
			// An interrupt or any other throwable ends the wait early; success is then still false
			// unless a success had already been recorded.
			return success;
		}
		
		public synchronized boolean loadAllSync(ResourceItem[] resources, boolean forceReload)
		{
			success = false;
			done = false;

			// For a null or empty array loadBatch queues nothing and no callback fires, so done
			// stays false and this wait does not end.
			ResourceManager.this.loadBatch(resources, forceReload, new SyncBatchCallback(this));
			
			try
			{
				while(!done)
				{
					wait();
				}
			}
			catch(Throwable e)
			{
			}
			
			return success;
		}
	}
}
