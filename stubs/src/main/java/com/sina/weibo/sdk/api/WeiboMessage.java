package com.sina.weibo.sdk.api;

/** Stand-in for the older Sina Weibo SDK (not served, not rebuilt): a post with one media object. */
public class WeiboMessage
{
	public Object mediaObject;
}
