/*
 * Keeps a counter label in step with an edit box by writing the current length over the maximum
 * after each change.
 */
package com.velrivex.ctrls;

import android.text.Editable;
import android.text.TextWatcher;

class CountTextWatcher implements TextWatcher
{
	final CountableEditText editText;

	CountTextWatcher(CountableEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Uses the whole text's length, so 12 characters with a maximum of 140 shows 12/140.
		editText.countView.setText(s.length() + "/" + editText.maxLength);
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
