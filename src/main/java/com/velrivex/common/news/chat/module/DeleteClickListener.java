/*
 * Delete button of the text long-press dialog: closes the dialog, then asks the activity to delete
 * the text message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class DeleteClickListener implements View.OnClickListener {

	final TextLongClickListener outer;
	final BottomDialog dialog;

	DeleteClickListener(TextLongClickListener outer, BottomDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		outer.text.activity.deleteMessageAsync(this.outer.text.itemInfo);
	}

}
