package com.sina.weibo.sdk.api;

/** Stand-in for the older Sina Weibo SDK (not served, not rebuilt): a message to post. */
public class SendMessageToWeiboRequest extends BaseRequest
{
	public WeiboMessage message;
}
