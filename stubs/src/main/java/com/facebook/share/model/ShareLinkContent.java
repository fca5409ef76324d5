/*
 * Unlike the SDK's class, this stub has no getters, so stored fields are never read.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link share: the address with its title and description.
 */
public final class ShareLinkContent extends ShareContent
{
	private final String contentTitle;
	private final String contentDescription;
	private final Uri contentUrl;

	private ShareLinkContent(Builder builder)
	{
		contentTitle = builder.contentTitle;
		contentDescription = builder.contentDescription;
		contentUrl = builder.contentUrl;
	}

	public static class Builder
	{
		private String contentTitle;
		private String contentDescription;
		private Uri contentUrl;

		public Builder setContentTitle(String title)
		{
			contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description)
		{
			contentDescription = description;
			return this;
		}

		public Builder setContentUrl(Uri url)
		{
			contentUrl = url;
			return this;
		}

		public ShareLinkContent build()
		{
			return new ShareLinkContent(this);
		}
	}
}
