package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's video share: the video to post.
 */
public final class ShareVideoContent extends ShareContent
{
	private final ShareVideo video;

	private ShareVideoContent(Builder builder)
	{
		video = builder.video;
	}

	public static class Builder
	{
		private ShareVideo video;

		public Builder setVideo(ShareVideo video)
		{
			this.video = video;
			return this;
		}

		public ShareVideoContent build()
		{
			return new ShareVideoContent(this);
		}
	}
}
