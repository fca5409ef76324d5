package com.sina.weibo.sdk.api;

/** Stand-in for the older Sina Weibo SDK (not served, not rebuilt): a request to the client. */
public abstract class BaseRequest
{
	public String transaction;
}
