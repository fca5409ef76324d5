package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Facebook SDK's photo of a share: the bitmap to post.
 */
public final class SharePhoto
{
	private final Bitmap bitmap;

	private SharePhoto(Builder builder)
	{
		bitmap = builder.bitmap;
	}

	public static class Builder
	{
		private Bitmap bitmap;

		public Builder setBitmap(Bitmap bitmap)
		{
			this.bitmap = bitmap;
			return this;
		}

		public SharePhoto build()
		{
			return new SharePhoto(this);
		}
	}
}
