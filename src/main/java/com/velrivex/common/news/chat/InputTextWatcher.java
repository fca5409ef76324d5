/*
 * Keeps the input bar's buttons in step with the text box: the send button shows while trimmed
 * text is present, and the more button shows when it is empty.
 */
package com.velrivex.common.news.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

	final ChatView view;

	InputTextWatcher(ChatView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// This reads the text before the change, so the emotion page's send state follows the
		// previous content, not the incoming edit.
		if (s.toString().length() > 0) {
			if (view.emotPage != null) {
				view.emotPage.setSendBtnSendable(true);
			}
		} else if (view.emotPage != null) {
			view.emotPage.setSendBtnSendable(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (view.inputEdit != null) {
			// Whitespace alone counts as empty; for example, "  " hides send and shows the more
			// button.
			String contents = view.inputEdit.getText().toString().trim().trim();
			if (!TextUtils.isEmpty(contents)) {
				view.sendBtn.setVisibility(View.VISIBLE);
				view.moreOpenBtn.setVisibility(View.INVISIBLE);
			} else {
				view.sendBtn.setVisibility(View.INVISIBLE);
				view.moreOpenBtn.setVisibility(View.VISIBLE);
			}
		}
	}
}
