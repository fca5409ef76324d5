package com.velrivex.common.news.chat.module;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.garnefen.circle.DebugLog;

public class MemoryCache {
	private volatile LruCache<String, Bitmap> cache;

	private long maxSize = 1000000L;

	public MemoryCache() {
		// The capacity is one tenth of the maximum heap. sizeOf counts each entry by its bitmap's
		// byte count, so this number limits the total bytes held.
		long curSize = Runtime.getRuntime().maxMemory() / 10;
		this.resize(curSize);
	}

	public void resize(long size) {
		if (this.cache != null) {
			this.clear();
		}
		this.cache = new LruCache<String, Bitmap>((int) size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};

		// Logs the fixed maxSize field, about 0.95 MB, not the size passed in.
		DebugLog.warn("MemoryCache", "MemoryCache will use up to " + this.maxSize / 1024.0 / 1024.0 + "MB");
	}

	public Bitmap get(String file) {
		// LruCache rejects null keys, so a null key returns null here.
		if (file == null) {
			return null;
		}
		Bitmap bitmap = this.cache.get(file);
		return bitmap;
	}

	public void put(String file, Bitmap bitmap) {
		// LruCache takes neither null keys nor null values.
		if (file != null && bitmap != null) {
			this.cache.put(file, bitmap);
		}
	}

	public void clear() {
		this.cache.evictAll();
		System.gc();
		DebugLog.warn("MemoryCache", "Clean cache... ");
	}
}
