package cn.garmevio.login;

import java.util.HashMap;

/**
 * The register page's answers to its view: the code is sent by the account service, the country
 * list and the way back go through the site, and a phone whose code passed goes on to the
 * account's details (RegisterLoginInfoSite) with the page's background.
 */
class RegisterCommonListener implements CommonView.Listener
{
	final RegisterLoginPage page;

	RegisterCommonListener(RegisterLoginPage page)
	{
		this.page = page;
	}

	@Override
	public void onBack()
	{
		page.site.openBackPage(page.getContext());
	}

	@Override
	public void onGotoLogin()
	{
		page.site.openBackPage(page.getContext());
	}

	@Override
	public void onLogin()
	{
	}

	@Override
	public void onGetVerifyCode(String areaCode, String phone)
	{
		LoginApi.sendVerifyCode(page.getContext(), areaCode, phone, new VerifyCodeSentCallback(page.commonView));
	}

	@Override
	public void onSecondaryClick()
	{
		page.site.openReturnPage(page.getContext());
	}

	@Override
	public void onResult(String account, String credential, int pageType)
	{
		ShareData info = new ShareData();
		info.accessToken = account;
		info.refreshToken = credential;
		info.userId = page.commonView.areaCode;
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", page.bitmap);
		params.put("info", info);
		page.site.openRegisterInfoPage(params, page.getContext());
	}
}
