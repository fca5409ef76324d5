package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Sina Weibo SDK, which is not served and not rebuilt: the image of a share (its file and its compressed bytes). */
public class ImageObject
{
	public String imagePath;
	public byte[] imageData;

	/** The older SDK's form: the picture's compressed bytes (JPEG, 85). */
	public void setImageObject(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
