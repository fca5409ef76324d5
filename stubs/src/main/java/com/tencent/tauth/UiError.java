package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK's error answer: a code, a message and its detail.
 */
public class UiError
{
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
