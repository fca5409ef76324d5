package com.velrivex.ctrls.gifview;

/**
 * Shows a gif resource that GifView.setImageResource asked for once it is decoded.
 */
class ResourceLoadCallback implements GifLoader.LoadCallback {
	final GifView view;

	ResourceLoadCallback(GifView view) {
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
