/*
 * On click, focuses the wrapped edit box, then toggles the soft keyboard, so the keyboard opens
 * when hidden and closes when shown.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditFocusClickListener implements View.OnClickListener
{
	final CountableEditText editText;

	EditFocusClickListener(CountableEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public void onClick(View v)
	{
		// Focus is requested first so that typed input goes to this edit box.
		editText.editText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager)(editText.editText.getContext().getSystemService(Context
				.INPUT_METHOD_SERVICE));
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
