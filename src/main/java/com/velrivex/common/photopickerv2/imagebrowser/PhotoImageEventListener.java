/*
 * Reports scale-view load results to its NewPhotoView, which turns them into spinner, error and
 * zoom state.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import android.view.View;

import com.velrivex.ctrls.photoview.scaleview.SubsamplingScaleImageView;

class PhotoImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
	final NewPhotoView photoView;

	PhotoImageEventListener(NewPhotoView photoView) {
		this.photoView = photoView;
	}

	@Override
	public void onImageLoaded() {
		super.onImageLoaded();
		// The scale view now shows the image, so photoView is hidden behind it.
		photoView.photoView.setVisibility(View.GONE);
        /* 回收Glide加载的图片 */
		photoView.photoView.setImageDrawable(null);
		photoView.showLoaded();
	}

	@Override
	public void onImageLoadError(Exception e) {
		// Calls the default handler first, then shows the page's error text.
		super.onImageLoadError(e);
		photoView.showLoadError();
	}
}
