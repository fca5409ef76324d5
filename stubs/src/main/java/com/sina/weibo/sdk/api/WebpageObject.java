package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: a shared web page (its id, title, text, thumb and address). */
public class WebpageObject
{
	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;
	public String actionUrl;

	/** The thumb as JPEG bytes (thumbData). */
	public void setThumbImage(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
