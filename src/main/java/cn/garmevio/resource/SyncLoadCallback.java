/*
 * Single-load listener for SyncWaiter.loadSync: success or failure records the result in the
 * waiter, marks it done and wakes the waiting thread under the waiter's monitor; progress is
 * ignored.
 */
package cn.garmevio.resource;

class SyncLoadCallback implements ResourceManager.LoadListener
{
	final ResourceManager.SyncWaiter owner;
	SyncLoadCallback(ResourceManager.SyncWaiter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onProgress(int requestId, ResourceItem resource, int progress)
	{
	}
	
	@Override
	public void onFail(int requestId, ResourceItem resource)
	{
		synchronized(owner)
		{
			owner.success = false;
			owner.done = true;
			owner.notifyAll();
		}
	}
	
	@Override
	public void onSuccess(int requestId, ResourceItem resource)
	{
		synchronized(owner)
		{
			owner.success = true;
			owner.done = true;
			owner.notifyAll();
		}
	}
}
