package com.velrivex.common.photopickerv3;

import android.view.View;

/**
 * The browser's hint under a picture: gone when it shows, a word when it could not be loaded (a
 * web picture that failed to download, a file that was deleted).
 */
class ImageLoadListener implements ImageViewer.ImageStateListener {

	final MImageBrowserNoTitle browser;

	ImageLoadListener(MImageBrowserNoTitle browser) {
		this.browser = browser;
	}

	@Override
	public void onImageShown(FaceCompositor.PhotoItem photoItem) {
		browser.progressBar.setVisibility(View.GONE);
		browser.hintText.setVisibility(View.GONE);
		browser.hintContainer.setVisibility(View.GONE);
	}

	@Override
	public void onImageLoadFailed(FaceCompositor.PhotoItem photoItem, boolean empty) {
		browser.progressBar.setVisibility(View.GONE);
		browser.hintContainer.setVisibility(View.VISIBLE);
		browser.hintText.setVisibility(View.VISIBLE);
		if (photoItem != null && photoItem.path != null && photoItem.path.startsWith("http")) {
			browser.hintText.setText("图片下载失败！");
		} else {
			browser.hintText.setText("图片已删除！");
		}
	}
}
