package com.velrivex.ctrls.gifview;

import android.graphics.Bitmap;

/**
 * One decoded frame of a gif and how long it stays on screen (ms).
 */
public class GifFrame {
	private final Bitmap bitmap;
	public final int delay;

	public GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
