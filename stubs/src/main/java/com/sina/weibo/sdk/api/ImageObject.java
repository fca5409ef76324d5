package com.sina.weibo.sdk.api;

/** Stand-in (part 7d) for the Sina Weibo SDK, which is not served and not rebuilt: the image of a share (its file and its compressed bytes). */
public class ImageObject
{
	public String imagePath;
	public byte[] imageData;
}
