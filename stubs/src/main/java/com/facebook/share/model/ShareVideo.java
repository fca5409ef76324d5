package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's video of a share: the local file to post.
 */
public final class ShareVideo
{
	private final Uri localUrl;

	private ShareVideo(Builder builder)
	{
		localUrl = builder.localUrl;
	}

	public static class Builder
	{
		private Uri localUrl;

		public Builder setLocalUrl(Uri localUrl)
		{
			this.localUrl = localUrl;
			return this;
		}

		public ShareVideo build()
		{
			return new ShareVideo(this);
		}
	}
}
