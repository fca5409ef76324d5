/*
 * Opens an image message's media through the ChatActivity when tapped; while the view has no item,
 * taps do nothing.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final TypeRightImage image;

	ImageClickListener(TypeRightImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		if (image.itemInfo != null) {
			image.activity.loadMessageMedia(true, image.itemInfo, true);
		}
	}
}
