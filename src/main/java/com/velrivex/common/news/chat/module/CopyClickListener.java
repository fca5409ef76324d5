/*
 * Copy button of the text long-press dialog: closes the dialog, then puts the message's text on
 * the system clipboard.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class CopyClickListener implements View.OnClickListener {

	final TextLongClickListener outer;
	final BottomDialog dialog;

	CopyClickListener(TextLongClickListener outer, BottomDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The service object extends the older android.text.ClipboardManager, so the cast holds
		// and setText copies plain text.
		ClipboardManager cm = (ClipboardManager) this.outer.text.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(this.outer.text.textContent.getText());
	}

}
