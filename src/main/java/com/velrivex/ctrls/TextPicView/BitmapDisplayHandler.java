/*
 * Applies a loaded bitmap to its ImageView on the looper this handler was created on.
 */
package com.velrivex.ctrls.TextPicView;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapDisplayHandler extends Handler
{
	final SEImageLoader loader;

	BitmapDisplayHandler(SEImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		SEImageLoader.LoadResult result = (SEImageLoader.LoadResult)msg.obj;
		ImageView view = result.view;
		Bitmap bmp= result.bitmap;
		String taggedKey = result.key;

		// A recycled view now tagged with another path ignores this late result.
		if(view.getTag().toString().equals(taggedKey)) {
			view.setImageBitmap(bmp);
		}
	}
}
