package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

import java.util.HashMap;

/**
 * The reset password page's answers to its view: the code is sent by the account service, and a
 * phone whose code passed goes on to the new password (ResetLoginPswSite.openResetModePage, mode
 * 0: ResetPswPage sets it with the code, LoginApi.resetPassword) with the page's background.
 */
class ResetViewListener implements CommonView.CommonViewListener
{
	final ResetLoginPswPage page;

	ResetViewListener(ResetLoginPswPage page)
	{
		this.page = page;
	}

	@Override
	public void onBack()
	{
		page.resetSite.openHomePageAfterReset(page.getContext());
	}

	@Override
	public void onGotoLogin()
	{
		page.resetSite.openHomePage(page.getContext());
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
		page.resetSite.openReturnPage(page.getContext());
	}

	@Override
	public void onResult(String account, String credential, int pageType)
	{
		ShareData info = new ShareData();
		info.accessToken = account;
		info.refreshToken = credential;
		info.userId = page.commonView.areaCode;
		// No one is signed in: the reset names the phone whose code passed.
		info.result = new AccessInfoParser();
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", page.background);
		params.put("info", info);
		params.put("mode", 0);
		page.resetSite.openResetModePage(params, page.getContext());
	}
}
