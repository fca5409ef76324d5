package com.velrivex.utils.dn;

import android.graphics.Bitmap;

import com.velrivex.utils.imagecache.BitmapCache;

/**
 * Downloads an image into the file cache and decodes it to at most the given size
 * (BitmapCache does the work); the listener hears on the main looper. After stopAll, the loads
 * already asked for tell their listeners nothing.
 */
public class DnImg extends BitmapCache {
	private int mGeneration = 0;

	public void dnImg(String url, int size, final OnDnImgListener listener) {
		final int generation = mGeneration;
		final boolean cached = url != null && isCached(url);
		loadBitmap(url, size, new BitmapCallback() {
			@Override
			public void onProgress(String url, int current, int total) {
				if (generation == mGeneration && listener != null) {
					listener.onProgress(url, current, total);
				}
			}

			@Override
			public void onLoaded(String url, String path, Bitmap bitmap) {
				if (generation != mGeneration || listener == null) {
					return;
				}
				if (cached && listener instanceof OnDnImgCacheListener) {
					((OnDnImgCacheListener) listener).onCache(url, path, bitmap);
				} else {
					listener.onFinish(url, path, bitmap);
				}
			}
		});
	}

	public void stopAll() {
		mGeneration++;
	}

	public interface OnDnImgListener {
		void onProgress(String url, int current, int total);

		void onFinish(String url, String path, Bitmap bitmap);
	}

	/** Also told, instead of onFinish, when the image was in the cache already. */
	public interface OnDnImgCacheListener extends OnDnImgListener {
		void onCache(String url, String path, Bitmap bitmap);
	}
}
