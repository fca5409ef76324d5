/*
 * Shows a bottom dialog with a single delete button when an image message is long-pressed.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class ImageLongClickListener implements View.OnLongClickListener {

	final TypeRightImage image;

	ImageLongClickListener(TypeRightImage image) {
		this.image = image;
	}

	@Override
	public boolean onLongClick(View v) {
		// The cast needs the image's context to be an Activity; the soft keyboard is hidden before
		// the dialog opens.
		CommonUtils.hideSoftKeyboard((Activity) image.getContext());
		final BottomDialog dialog = new BottomDialog(image.activity);
		dialog.addButton(image.getContext().getString(R.string.community_delete), true,
				new ImageLongClickDeleteClickListener(ImageLongClickListener.this, dialog));
		dialog.show(image);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
