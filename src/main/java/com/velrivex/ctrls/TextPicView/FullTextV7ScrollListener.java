/*
 * When the user starts dragging FullTextViewV7's RecyclerView, it drops focus from the current and
 * last edit fields, resets the adapter's focusedPosition to -1 and discards the stored edit state.
 */
package com.velrivex.ctrls.TextPicView;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

class FullTextV7ScrollListener extends RecyclerView.OnScrollListener
{
	final FullTextViewV7 fullTextViewV7;

	FullTextV7ScrollListener(FullTextViewV7 fullTextViewV7)
	{
		this.fullTextViewV7 = fullTextViewV7;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);
		// Only SCROLL_STATE_DRAGGING acts; SETTLING and IDLE, including programmatic scrolls such
		// as scrollToPosition, leave focus alone.
		if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
		{
			if(fullTextViewV7.currentEditText != null)
			{
				fullTextViewV7.currentEditText.clearFocus();
			}
			EditText lastEdit = fullTextViewV7.adapter.getLastEditText();
			if(lastEdit != null)
			{
				lastEdit.clearFocus();
			}
			fullTextViewV7.adapter.focusedPosition = -1;
			// Clearing this means a later photo or camera click stores a fresh state rather than
			// one from before the drag.
			fullTextViewV7.editStateListener = null;
		}

	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
		super.onScrolled(recyclerView, dx, dy);
	}
}
