/*
 * Runnable carrying one progress value; when the manager's Handler runs it, it reports the value
 * together with the manager's maxProgress to the listener.
 */
package com.velrivex.common.threaddetail;

import com.velrivex.common.threaddetail.PublishManager.PublishItem;

class LoadingNotifier implements Runnable 
{
	final PublishManager manager;
	
	final int progress;
	final PublishItem item;
	
	LoadingNotifier(PublishManager mgr, int p, PublishItem i)
	{
		manager = mgr;
		progress = p;
		item = i;
	}
	
	@Override
	public void run()
	{
		manager.callback.onProgress(manager.maxProgress, progress, item);
	}

}
