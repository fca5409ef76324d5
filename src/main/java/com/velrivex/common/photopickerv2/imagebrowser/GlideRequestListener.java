/*
 * Reports Glide load results for GIF pages to a NewPhotoView. A failure prints the stack trace and
 * shows the error label, and a success shows the loaded state.
 */
package com.velrivex.common.photopickerv2.imagebrowser;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideRequestListener implements RequestListener {

	final NewPhotoView photoView;

	GlideRequestListener(NewPhotoView photoView) {
		this.photoView = photoView;
	}

	@Override
	public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
		if (e != null) {
			e.printStackTrace();
		}

		photoView.showLoadError();
		// Returning false lets Glide carry on with its default handling of the target, for both
		// failure and success.
		return false;
	}

	@Override
	public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
		photoView.showLoaded();
		return false;
	}
}
