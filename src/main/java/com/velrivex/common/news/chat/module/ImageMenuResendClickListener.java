/*
 * Resend choice of the image click menu: dismisses the dialog and uploads the image's message
 * again through the MessageLoader looked up by the activity's receiver id.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class ImageMenuResendClickListener implements View.OnClickListener {

	final ImageLongClickMenuListener outer;
	final BottomDialog dialog;

	ImageMenuResendClickListener(ImageLongClickMenuListener image, BottomDialog dialog) {
		this.outer = image;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MessageLoader.getLoader(outer.image.activity.getReceiverId()).upload(outer.image.itemInfo);
	}
}
