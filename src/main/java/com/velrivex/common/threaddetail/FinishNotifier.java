/*
 * Runnable that carries one finish result; PublishManager posts it to its Handler, so the
 * listener's onFinish runs on that Handler's thread, not the worker's.
 */
package com.velrivex.common.threaddetail;

import com.velrivex.common.threaddetail.PublishManager.PublishItem;

class FinishNotifier implements Runnable 
{
	final PublishManager manager;
	
	final PublishItem item;
	final int code;
	final String message;
	
	FinishNotifier(PublishManager mgr, PublishItem i, int c, String m)
	{
		manager = mgr;
		item = i;
		code = c;
		message = m;
	}
	
	@Override
	public void run()
	{
		manager.callback.onFinish(item, code, message);
	}

}
