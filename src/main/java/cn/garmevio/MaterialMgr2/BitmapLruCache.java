/*
 * Caches bitmaps by string key in least-recently-used order, counting each entry's size as its
 * pixel row bytes times height, divided by 1024.
 */
package cn.garmevio.MaterialMgr2;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap>
{
	final ImageLoader owner;

	BitmapLruCache(ImageLoader owner, int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		return value.getRowBytes() * value.getHeight() / 1024;
	}
}
