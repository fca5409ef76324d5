/*
 * DownloadManager listener that relays events to a ResourceManager: progress goes straight to the
 * task's own callback, while removal and completion first drop the task from the manager's pending
 * list and then report failure or completion.
 */
package cn.garmevio.resource;

import android.os.Looper;

class ResourceHandler extends DownloadManager.DownloadListener2
{
	final ResourceManager owner;
	
	ResourceHandler(ResourceManager owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public void onProgress(DownloadManager.DownloadTask task, int value)
	{
		if(task != null)
		{
			ResourceManager.LoadListener cb = task.resourceInfo;
			if(cb != null)
			{
				cb.onProgress(task.taskId, task.info, value);
			}
		}
	}
	
	@Override
	public void onRemoved(DownloadManager.DownloadTask task)
	{
		if(task != null)
		{
			// A removed task is reported to its callback as a failure.
			owner.removeTask(task.taskId);

			owner.notifyFailed(task);
		}
	}
	
	@Override
	public void onComplete(DownloadManager.DownloadTask task, boolean success)
	{
		if(task != null)
		{
			owner.removeTask(task.taskId);
			
			owner.notifyComplete(task, success);
		}
	}
}
