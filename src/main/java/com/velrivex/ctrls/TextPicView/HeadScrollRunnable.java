/*
 * Looks up the head view holder at adapter position 0 of FullTextViewV7's RecyclerView and opens
 * the soft keyboard on its title field.
 */
package com.velrivex.ctrls.TextPicView;

import com.velrivex.utils.CommonUtils;

class HeadScrollRunnable implements Runnable
{
	final FullTextViewV7 fullTextViewV7;

	HeadScrollRunnable(FullTextViewV7 fullTextViewV7)
	{
		this.fullTextViewV7 = fullTextViewV7;
	}

	@Override
	public void run()
	{
		// Precondition: position 0 must already be laid out and must hold a HeadViewHolder for the
		// cast.
		RecycleAdapter.HeadViewHolder head = (RecycleAdapter.HeadViewHolder) fullTextViewV7.recyclerView.findViewHolderForAdapterPosition(0);
		CommonUtils.showSoftInput(head.titleEdit);
	}
}
