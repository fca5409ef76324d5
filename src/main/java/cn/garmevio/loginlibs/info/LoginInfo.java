package cn.garmevio.loginlibs.info;

/**
 * A login as the older pages hand it on: the user's id, the tokens and when the access token
 * expires (seconds since 1970).
 */
public class LoginInfo
{
	public String mUserId;
	public String mAccessToken;
	public String mRefreshToken;
	public long mExpireTime;
}
