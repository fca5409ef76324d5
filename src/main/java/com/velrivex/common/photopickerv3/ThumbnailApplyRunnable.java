/*
 * Sets a prepared bitmap as the folder cover image; it is posted by the thumbnail loader.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;

class ThumbnailApplyRunnable implements Runnable {
	
	final ThumbnailLoadRunnable owner;
	final Bitmap bitmap;
	
	ThumbnailApplyRunnable(ThumbnailLoadRunnable owner, Bitmap bitmap){
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		// This runs where layout.handler dispatches it, so the view is updated on that handler's
		// thread.
		owner.layout.folderCover.setImageBitmap(bitmap);
	}
}
