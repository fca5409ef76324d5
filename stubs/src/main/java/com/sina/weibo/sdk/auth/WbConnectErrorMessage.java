package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: why a sign-in failed.
 */
public class WbConnectErrorMessage
{
	private final String errorCode;
	private final String errorMessage;

	public WbConnectErrorMessage(String errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
