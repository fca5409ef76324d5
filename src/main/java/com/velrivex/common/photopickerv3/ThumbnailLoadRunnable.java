/*
 * Builds the folder cover from a video's frame and hands the result to layout.handler to be
 * applied to the cover view.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.velrivex.utils.CommonUtils;

class ThumbnailLoadRunnable implements Runnable {
	
	final PhotoPickLayoutV3 layout;
	final FaceCompositor.PhotoItem item;
	
	ThumbnailLoadRunnable(PhotoPickLayoutV3 layout, FaceCompositor.PhotoItem item){
		this.layout = layout;
		this.item = item;
	}
	
	@Override
	public void run() {
		Bitmap origin = CommonUtils.getVideoFrame(item.path);
		// The frame is cut to a square of 68 base-width units. OPTIONS_RECYCLE_INPUT lets
		// ThumbnailUtils recycle the original frame, so origin must not be used after this call.
		Bitmap thumbTemp = ThumbnailUtils.extractThumbnail(origin, CommonUtils.scaleBaseWidth(68), CommonUtils.scaleBaseWidth(68), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		// The bitmap is posted rather than set directly, so the view change happens on the
		// handler's thread whatever thread runs this.
		layout.handler.post(new ThumbnailApplyRunnable(this, thumbTemp));
	}
}
