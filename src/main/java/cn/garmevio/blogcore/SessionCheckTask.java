package cn.garmevio.blogcore;

/**
 * Posted by LoginResultThread once the QQ sign-in's session is read: the sign-in callback hears
 * the token, its lifetime, the open id and the platform name (the user's nickname).
 */
class SessionCheckTask implements Runnable
{
	final LoginResultThread owner;

	SessionCheckTask(LoginResultThread owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		TencentShareHelper share = owner.owner.share;
		if(share.callback != null)
		{
			share.callback.onSuccess(share.token, share.expiresIn, share.openId, share.platform);
		}
	}
}
