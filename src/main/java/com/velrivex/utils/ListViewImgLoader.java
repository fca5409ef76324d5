package com.velrivex.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.velrivex.utils.dn.DnImg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the images of a list's items: each item (its id, such as its view's hash) shows the last
 * address asked for it, from a memory cache when it holds it, else downloaded and decoded by DnImg;
 * the answer of an address that its item no longer shows is dropped. Only the loads of the last
 * visibleItemCount items are kept.
 */
public class ListViewImgLoader {
	private final DnImg mDnImg = new DnImg();
	private LruCache<String, Bitmap> mMemoryCache = newCache(2 * 1024 * 1024);
	private int mVisibleItemCount = 10;
	private final Map<Integer, String> mItemUrls = new LinkedHashMap<Integer, String>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, String> eldest) {
			return size() > mVisibleItemCount;
		}
	};

	private static LruCache<String, Bitmap> newCache(int bytes) {
		return new LruCache<String, Bitmap>(bytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void setMemoryCacheSize(int bytes) {
		mMemoryCache = newCache(bytes);
	}

	public void setVisibleItemCount(int count) {
		mVisibleItemCount = Math.max(1, count);
	}

	public void loadImage(int itemId, String url, int size, DnImg.OnDnImgListener listener) {
		loadImage(itemId, url, null, size, listener);
	}

	/** The config is the decoded bitmap's wish; DnImg decodes PNGs with alpha and others without. */
	public void loadImage(final int itemId, final String url, Bitmap.Config config, final int size, final DnImg.OnDnImgListener listener) {
		mItemUrls.put(itemId, url);
		final String key = url + "@" + size;
		Bitmap cached = url != null ? mMemoryCache.get(key) : null;
		if (cached != null) {
			listener.onFinish(url, null, cached);
			return;
		}
		mDnImg.dnImg(url, size, new DnImg.OnDnImgListener() {
			@Override
			public void onProgress(String u, int current, int total) {
				if (isShown(itemId, url)) {
					listener.onProgress(u, current, total);
				}
			}

			@Override
			public void onFinish(String u, String path, Bitmap bitmap) {
				if (bitmap != null && url != null) {
					mMemoryCache.put(key, bitmap);
				}
				if (isShown(itemId, url)) {
					listener.onFinish(u, path, bitmap);
				}
			}
		});
	}

	private boolean isShown(int itemId, String url) {
		String shown = mItemUrls.get(itemId);
		return shown != null && shown.equals(url);
	}

	/** Stops telling the loads under way and empties the memory cache. */
	public void close() {
		mDnImg.stopAll();
		mItemUrls.clear();
		mMemoryCache.evictAll();
	}
}
