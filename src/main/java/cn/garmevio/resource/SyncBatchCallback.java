/*
 * Batch listener for SyncWaiter.loadAllSync: it ignores per-item and progress events, and on the
 * final batch success or failure it records the result in the waiter, marks it done and wakes the
 * waiting thread. It takes the waiter's monitor, the same one loadAllSync waits on.
 */
package cn.garmevio.resource;

class SyncBatchCallback implements ResourceManager.BatchListener
{
	final ResourceManager.SyncWaiter owner;
	SyncBatchCallback(ResourceManager.SyncWaiter owner)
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
	}
	
	@Override
	public void onSuccess(int requestId, ResourceItem resource)
	{
	}

	@Override
	public void onBatchProgress(int requestId, ResourceItem[] resources, int progress)
	{
	}
	
	@Override
	public void onBatchSuccess(int requestId, ResourceItem[] resources)
	{
		synchronized(owner)
		{
			owner.success = true;
			owner.done = true;
			owner.notifyAll();
		}
	}
	
	@Override
	public void onBatchFail(int requestId, ResourceItem[] resources)
	{
		synchronized(owner)
		{
			owner.success = false;
			owner.done = true;
			owner.notifyAll();
		}
	}
}
