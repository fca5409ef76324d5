/*
 * Watches a FullTextView text field; on each change it updates textOnly and tells the publish
 * listener whether publishing is possible, then shows a tip once the trimmed text reaches 20
 * characters.
 */
package com.velrivex.ctrls.TextPicView;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrivex.utils.DialogUtils;

class FullTextWatcher implements TextWatcher
{
	final FullTextView fullTextView;

	FullTextWatcher(FullTextView fullTextView)
	{
		this.fullTextView = fullTextView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if(s.toString().trim().length() > 0)
		{
			fullTextView.textOnly = false;
			// Non-blank text enables publishing only when contentEmpty is false; blank text always
			// disables it, e.g. three spaces trim to length 0.
			if(!fullTextView.contentEmpty && fullTextView.publishIsAbleListener != null)
			{
				fullTextView.publishIsAbleListener.onTextEmptyChanged(true);
			}
		}
		else
		{
			fullTextView.textOnly = true;
			if(fullTextView.publishIsAbleListener != null)
			{
				fullTextView.publishIsAbleListener.onTextEmptyChanged(false);
			}
		}

		// The tip fires on every change at or above 20 trimmed characters, e.g. typing the 20th
		// and the 21st both show it; the text itself is not cut.
		if(s.toString().trim().length() >= 20)
		{
			DialogUtils.showTipsWithDuration(fullTextView.context, "字数控制在20个字以内", 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
