package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: the text of a share. */
public class TextObject
{
	public String text;
}
