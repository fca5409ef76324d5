/*
 * Runs on the handler's thread after WeiboTokenThread, closing the progress dialog and reporting
 * the login outcome to the WeiboShare authListener.
 */
package cn.garmevio.blogcore;

class WeiboLoginCallbackRunnable implements Runnable
{
	final WeiboTokenThread owner;
	WeiboLoginCallbackRunnable(WeiboTokenThread owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		if(owner.authListener.weibo.showProgress && owner.authListener.weibo.progressDialog != null)
		{
			owner.authListener.weibo.progressDialog.dismiss();
			owner.authListener.weibo.progressDialog = null;
		}
		// Success needs token, expiresIn, uid, userName and screenName all non-empty plus an
		// authListener; if any is missing, e.g. an empty screenName, status becomes 16386 and
		// onFailure is called when a listener exists.
		if(owner.authListener.weibo.token != null && owner.authListener.weibo.token.length() > 0 && owner.authListener.weibo.expiresIn != null && owner.authListener.weibo.expiresIn.length() > 0 && owner.authListener.weibo
				.uid != null && owner.authListener.weibo.uid.length() > 0 && owner.authListener.weibo.userName != null && owner.authListener.weibo.userName.length() > 0 && owner.authListener.weibo.screenName != null && owner
				.authListener.weibo.screenName.length() > 0 && owner.authListener.weibo.authListener != null)
		{
			owner.authListener.weibo.authListener
					.onSuccess(owner.authListener.weibo.token, owner.authListener.weibo.expiresIn, owner.authListener.weibo.uid, owner.authListener.weibo.userName, owner.authListener.weibo.screenName);
		}
		else
		{
			owner.authListener.weibo.status = 16386;
			if(owner.authListener.weibo.authListener != null)
			{
				owner.authListener.weibo.authListener.onFailure();
			}
		}
	}
}
