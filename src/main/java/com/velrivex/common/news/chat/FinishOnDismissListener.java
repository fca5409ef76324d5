/*
 * Closes the chat activity whenever the dialog it is attached to is dismissed.
 */
package com.velrivex.common.news.chat;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	final ChatActivity activity;

	FinishOnDismissListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		activity.finish();
	}
}
