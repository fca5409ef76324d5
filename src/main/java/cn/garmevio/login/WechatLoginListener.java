package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

/**
 * The login page's callback for a Wechat login: the page shows it as it shows a phone login.
 */
class WechatLoginListener implements LoginViewCallback2
{
	final LoginClickListener owner;

	WechatLoginListener(LoginClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onLoginStart()
	{
		owner.page.loginCallback.onLoginStart();
	}

	@Override
	public void onRequestEnd()
	{
		owner.page.loginCallback.onRequestEnd();
	}

	@Override
	public void onLoginError(String msg)
	{
		owner.page.loginCallback.onLoginError(msg);
	}

	@Override
	public void onLoginSuccess(AccessInfoParser result, ThirdPartyLoginHelper.LoginResult action, boolean fromAdd)
	{
		owner.page.loginCallback.onLoginSuccess(result, action, fromAdd);
	}
}
