/*
 * Waits in ResourceInitializer.waitForInit, then posts a DownloadFailToastRunnable to the handler,
 * so resource loading and any toast run on that handler's thread.
 */
package cn.garmevio.business;

import android.os.Handler;

import cn.garmevio.resource.ResourceInitializer;

class DownloadResourceRunnable implements Runnable
{
	final DownloadBusinessPage page;
	final Handler handler;

	DownloadResourceRunnable(DownloadBusinessPage page, Handler handler)
	{
		this.page = page;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		//等待资源初始化完成
		ResourceInitializer.waitForInit();
		handler.post(new DownloadFailToastRunnable(this));
	}
}
