/*
 * Keeps edit focus in FullTextView from outlasting a user scroll of its list; only scroll-state
 * changes are acted on, and the per-frame onScroll calls are ignored.
 */
package com.velrivex.ctrls.TextPicView;

import android.widget.AbsListView;
import android.widget.EditText;

class FullTextScrollListener implements AbsListView.OnScrollListener
{
	final FullTextView fullTextView;

	FullTextScrollListener(FullTextView fullTextView)
	{
		this.fullTextView = fullTextView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// A touch scroll or a fling drops focus from the edit fields and sets focusedIndex to -1,
		// meaning none.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING)
		{
			// Each field is null-checked because neither is guaranteed to exist; if both are the
			// same view, clearing it twice has no further effect.
			if(fullTextView.currentEditText != null)
			{
				fullTextView.currentEditText.clearFocus();
			}
			EditText lastEdit = fullTextView.contentAdapter.getLastEditText();
			if(lastEdit != null)
			{
				lastEdit.clearFocus();
			}
			fullTextView.contentAdapter.focusedIndex = -1;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}
}
