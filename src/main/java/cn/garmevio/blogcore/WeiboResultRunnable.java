/*
 * Last step of the WeiboUserInfoRunnable flow, posted to its handler: closes the progress dialog
 * and reports success or failure to the WeiboShare authListener.
 */
package cn.garmevio.blogcore;

class WeiboResultRunnable implements Runnable
{
	final WeiboUserInfoRunnable owner;

	WeiboResultRunnable(WeiboUserInfoRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if(owner.weibo.showProgress && owner.weibo.progressDialog != null)
		{
			owner.weibo.progressDialog.dismiss();
			owner.weibo.progressDialog = null;
		}
		// All five values must be non-empty; a null profile from WeiboUserInfoRunnable leaves
		// userName and screenName as they were, so with no earlier values this gives status 16386
		// and onFailure.
		if(owner.weibo.token != null && owner.weibo.token.length() > 0 && owner.weibo.expiresIn != null && owner.weibo.expiresIn.length() > 0 && owner.weibo
				.uid != null && owner.weibo.uid.length() > 0 && owner.weibo.userName != null && owner.weibo.userName.length() > 0 && owner.weibo.screenName != null && owner
				.weibo.screenName.length() > 0 && owner.weibo.authListener != null)
		{
			owner.weibo.authListener.onSuccess(owner.weibo.token, owner.weibo.expiresIn, owner.weibo.uid, owner.weibo.userName, owner.weibo.screenName);
		}
		else
		{
			owner.weibo.status = 16386;
			if(owner.weibo.authListener != null)
			{
				owner.weibo.authListener.onFailure();
			}
		}
	}
}
