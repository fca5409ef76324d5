package cn.garmevio.login;

import cn.garmevio.login.site.ResetPswSite;
import cn.garmevio.loginlibs.parse.AccessInfoParser;

/**
 * A password reset that the reset page sends (LoginApi.resetPassword): the account, its user, the
 * phone and the verification token, the new password, and the login to make again afterwards.
 */
class ResetPswInfo extends ThirdPartyLoginHelper.ReloginInfo
{
	String account;
	String phone;
	String token;
	String password;
	AccessInfoParser loginInfo;
	ResetPswSite site;
}
