/*
 * Unlike the SDK's class, this stub exposes no getPhotos getter.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's photo share: the photos to post.
 */
public final class SharePhotoContent extends ShareContent
{
	private final List<SharePhoto> photos;

	private SharePhotoContent(Builder builder)
	{
		photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(builder.photos));
	}

	public static class Builder
	{
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder setPhotos(List<SharePhoto> photos)
		{
			this.photos.clear();
			if(photos != null)
			{
				this.photos.addAll(photos);
			}
			return this;
		}

		public SharePhotoContent build()
		{
			return new SharePhotoContent(this);
		}
	}
}
