package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: a sign-in's token and its expiry time (ms).
 */
public class Oauth2AccessToken
{
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, long expiresTime)
	{
		this.token = token;
		this.expiresTime = expiresTime;
	}

	public String getToken()
	{
		return token;
	}

	public long getExpiresTime()
	{
		return expiresTime;
	}

	/** A token is held and it has not run out. */
	public boolean isSessionValid()
	{
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}
}
