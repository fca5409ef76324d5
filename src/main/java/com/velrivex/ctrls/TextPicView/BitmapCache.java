/*
 * LRU bitmap cache by key whose capacity counts bytes, not entries.
 */
package com.velrivex.ctrls.TextPicView;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	final SEImageLoader loader;

	BitmapCache(SEImageLoader loader, int size) {
		super(size);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Byte size is row bytes times height, e.g. 400 × 100 = 40000.
		int sz = value.getRowBytes();
		return sz*value.getHeight();
	}
}
