/*
 * Long-pressing a left-hand text message opens a bottom dialog with copy and delete buttons. Each
 * button's listener keeps this object to reach the message view, and keeps the dialog so it can
 * close it.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class TextLongClickListener implements View.OnLongClickListener {

	final TypeLeftText text;

	TextLongClickListener(TypeLeftText text) {
		this.text = text;
	}

	@Override
	public boolean onLongClick(View v) {
		// The cast needs an Activity context; the soft keyboard is hidden before the dialog
		// appears.
		CommonUtils.hideSoftKeyboard((Activity) text.getContext());
		final BottomDialog dialog = new BottomDialog(text.activity);
		dialog.addButton(text.getContext().getString(R.string.copy), false,
				new CopyClickListener(TextLongClickListener.this, dialog));
		dialog.addButton(text.getContext().getString(R.string.community_delete), true,
				new DeleteClickListener(TextLongClickListener.this, dialog));
		dialog.show(text);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
