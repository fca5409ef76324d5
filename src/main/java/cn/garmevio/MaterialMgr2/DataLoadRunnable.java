/*
 * Reloads resources on a background thread started by PageRefreshListener, then posts
 * RefreshDoneRunnable to the UI thread, so the page context must be an Activity.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;

import cn.garmevio.resource.ResourceInitializer;

class DataLoadRunnable implements Runnable
{
	final PageRefreshListener listener;

	DataLoadRunnable(PageRefreshListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		new ResourceInitializer().reload(listener.page.getContext());
		((Activity) listener.page.getContext()).runOnUiThread(new RefreshDoneRunnable(this));
	}
}
