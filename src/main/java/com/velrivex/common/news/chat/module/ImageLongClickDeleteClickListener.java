/*
 * Delete button of the image long-press dialog: closes the dialog, then asks the activity to
 * delete the image's message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class ImageLongClickDeleteClickListener implements View.OnClickListener {

	final ImageLongClickListener outer;
	final BottomDialog dialog;

	ImageLongClickDeleteClickListener(ImageLongClickListener image, BottomDialog dialog) {
		this.outer = image;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.image.activity.deleteMessageAsync(this.outer.image.itemInfo);
	}
}
