/*
 * Delete choice of the image click menu: dismisses the dialog, then asks the activity to delete
 * the image's message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class ImageMenuDeleteClickListener implements View.OnClickListener {

	final ImageLongClickMenuListener outer;
	final BottomDialog dialog;

	ImageMenuDeleteClickListener(ImageLongClickMenuListener imageLongClickListener, BottomDialog dialog) {
		this.outer = imageLongClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.image.activity.deleteMessageAsync(outer.image.itemInfo);
	}
}
