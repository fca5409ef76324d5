package com.sina.weibo.sdk.api;

/** Stand-in (part 7d) for the Sina Weibo SDK, which is not served and not rebuilt: the text of a share. */
public class TextObject
{
	public String text;
}
