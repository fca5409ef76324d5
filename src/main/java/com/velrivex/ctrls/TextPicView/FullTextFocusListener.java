/*
 * On gaining focus the watched view makes FullTextView update its bottom buttons with false; on
 * losing focus it clears its own focus.
 */
package com.velrivex.ctrls.TextPicView;

import android.view.View;

class FullTextFocusListener implements View.OnFocusChangeListener
{
	final FullTextView fullTextView;

	FullTextFocusListener(FullTextView fullTextView)
	{
		this.fullTextView = fullTextView;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if(hasFocus)
		{
			fullTextView.setBottomBtn(false);
		}else{
			view.clearFocus();
		}
	}
}
