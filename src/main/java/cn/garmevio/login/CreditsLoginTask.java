package cn.garmevio.login;

import cn.garmevio.credits.CreditsUtil;

/**
 * Runnable that calls {@link CreditsUtil#fetchCreditsWithHandler} with the owner's
 * context, the app id resource, the account id, the session key and the owner's handler.
 */
class CreditsLoginTask implements Runnable
{
	final LoginUtils2.RegisterTask owner;
	final String accountId;
	final String sessionKey;

	CreditsLoginTask(LoginUtils2.RegisterTask owner, String accountId, String sessionKey)
	{
		this.owner = owner;
		this.accountId = accountId;
		this.sessionKey = sessionKey;
	}

	@Override
	public void run()
	{
		// The app id integer resource is turned into a string by concatenation, and the result is
		// delivered to the owner's handler.
		CreditsUtil.fetchCreditsWithHandler(this.owner.ownerContext, "" + this.owner.ownerContext.getResources().getInteger(R.integer.mini_shop_login_app_id), this.accountId, this.sessionKey, this.owner.handler);
	}
}
