/*
 * Runs resolveAccountQuietly with the stored token and expiry off the calling thread, then posts
 * WeiboLoginCallbackRunnable to the handler to report the outcome.
 */
package cn.garmevio.blogcore;

import android.os.Handler;

class WeiboTokenThread extends Thread
{
	final WeiboAuthListener authListener;
	final Handler handler;
	WeiboTokenThread(WeiboAuthListener authListener, Handler handler)
	{
		super();
		this.authListener = authListener;
		this.handler = handler;
	}
	@Override
	public void run()
	{
		authListener.weibo.resolveAccountQuietly(authListener.weibo.token, authListener.weibo.expiresIn);
		handler.post(new WeiboLoginCallbackRunnable(this));
	}
}
