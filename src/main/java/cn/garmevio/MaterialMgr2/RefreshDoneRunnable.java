package cn.garmevio.MaterialMgr2;

/**
 * Runs on the UI thread after the background reload. It calls resUpdater's callback if one is set.
 */
class RefreshDoneRunnable implements Runnable
{
	final DataLoadRunnable loader;

	RefreshDoneRunnable(DataLoadRunnable loader)
	{
		this.loader = loader;
	}

	@Override
	public void run()
	{
		if(loader.listener.page.resUpdater != null)
		{
			loader.listener.page.resUpdater.invokeCallback();
		}
	}
}
