/*
 * Trades a pending authCode for an access token when one is set, fetches the profile, and copies
 * nickname and screen name onto the WeiboShare.
 */
package cn.garmevio.blogcore;

import android.os.Handler;

class WeiboUserInfoRunnable implements Runnable
{
	final WeiboShare weibo;
	final Handler handler;

	WeiboUserInfoRunnable(WeiboShare weibo, Handler handler)
	{
		this.weibo = weibo;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		if(weibo.authCode != null && weibo.authCode.length() > 0)
		{
			weibo.fetchAccessToken(weibo.authCode);
		}
		BlogUser user = weibo.fetchUserInfo();
		if(user != null)
		{
			weibo.userName = user.nickname;
			weibo.screenName = user.screenName;
		}
		// The result is posted even when the profile lookup returned null.
		handler.post(new WeiboResultRunnable(this));
	}
}
