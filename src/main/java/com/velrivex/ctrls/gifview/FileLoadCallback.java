package com.velrivex.ctrls.gifview;

/**
 * Shows a gif file that GifView.setImageFile asked for once it is decoded.
 */
class FileLoadCallback implements GifLoader.LoadCallback {
	final GifView view;

	FileLoadCallback(GifView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(GifRequest request) {
		view.setGifResource(request);
	}

	@Override
	public void onFailed(GifRequest request) {
	}
}
