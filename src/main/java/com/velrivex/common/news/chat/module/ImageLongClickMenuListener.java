/*
 * On a plain click on an image message, shows a bottom dialog with resend and delete buttons. Each
 * button has its own listener holding this object and the dialog.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class ImageLongClickMenuListener implements View.OnClickListener {

	final TypeRightImage image;

	ImageLongClickMenuListener(TypeRightImage image) {
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideSoftKeyboard((Activity) image.getContext());
		final BottomDialog dialog = new BottomDialog(image.activity);
		// Buttons appear in the order added; only the delete button passes true as its flag.
		dialog.addButton(image.getContext().getString(R.string.resend), false,
				new ImageMenuResendClickListener(ImageLongClickMenuListener.this, dialog));
		dialog.addButton(image.getContext().getString(R.string.community_delete), true,
				new ImageMenuDeleteClickListener(ImageLongClickMenuListener.this, dialog));
		dialog.show(image);
	}
}
