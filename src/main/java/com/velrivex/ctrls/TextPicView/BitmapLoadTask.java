/*
 * Worker job: decodes one image path, caches it, delivers it to its view, then releases a permit
 * so the loader thread may start another job.
 */
package com.velrivex.ctrls.TextPicView;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.garmevio.utils.BitmapLoader;
import com.velrivex.utils.CommonUtils;

class BitmapLoadTask implements Runnable {
	final SEImageLoader loader;
	final ImageView view;
	final String key;

	BitmapLoadTask(SEImageLoader loader, ImageView view, String key) {
		this.loader = loader;
		this.view = view;
		this.key = key;
	}

	@Override
	public void run() {
		SEImageLoader.ViewSize sz = loader.computeTargetSize(view);
		int width = sz.width;
		int height = sz.height;
		Bitmap bmp = BitmapLoader.decodeBitmap(SEImageLoader.context, key, CommonUtils.scaleBaseWidth(720), CommonUtils.scaleBaseWidth(720));
		// Delivery reads the bitmap back from the cache by key, and the permit is released only
		// after delivery.
		loader.addBitmapToCache(key, bmp);
		//send display message
		loader.deliverBitmap(key, view, loader.getBitmapFromCache(key));

		//notify our main thread . works is done.
		loader.threadPermits.release();
	}
}
