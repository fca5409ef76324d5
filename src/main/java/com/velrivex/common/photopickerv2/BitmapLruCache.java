/*
 * Memory cache for video thumbnails that weighs each bitmap by its pixel bytes, so maxSize is a
 * byte budget rather than an entry count.
 */
package com.velrivex.common.photopickerv2;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{

	final VideoThumbnailLoader owner;

	BitmapLruCache(VideoThumbnailLoader owner, int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}

	/**
	 * Row bytes times height gives the buffer size; e.g. a 300×168 ARGB_8888 bitmap counts
	 * 1200×168 = 201600.
	 */
	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		return value.getRowBytes() * value.getHeight();
	}
}
