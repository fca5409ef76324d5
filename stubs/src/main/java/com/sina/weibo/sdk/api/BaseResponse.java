package com.sina.weibo.sdk.api;

/** Stand-in for the older Sina Weibo SDK (not served, not rebuilt): the client's answer; errCode 0 sent, 1 cancelled, 2 failed. */
public class BaseResponse
{
	public int errCode;
	public String errMsg;
	public String transaction;
}
