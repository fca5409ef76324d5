/*
 * Resend choice in a dialog opened by a SoundMenuClickListener: dismisses the dialog and uploads
 * the bubble's message again through the MessageLoader for the activity's receiver id.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class TextMenuResendClickListener implements View.OnClickListener {

	final SoundMenuClickListener outer;
	final BottomDialog dialog;

	TextMenuResendClickListener(SoundMenuClickListener outer, BottomDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MessageLoader.getLoader(outer.bubble.chatActivity.getReceiverId()).upload(outer.bubble.item);
	}
}
