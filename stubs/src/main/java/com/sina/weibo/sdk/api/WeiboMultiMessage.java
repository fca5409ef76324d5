package com.sina.weibo.sdk.api;

/** Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: one share message, of a text, an image, a video or a web page. */
public class WeiboMultiMessage
{
	public TextObject textObject;
	public ImageObject imageObject;
	public VideoSourceObject videoSourceObject;
	public WebpageObject mediaObject;
}
