/*
 * Click handler for a card's summary text that opens the bound thread through the holder's
 * openThread.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

class StaggerSummaryClickListener implements View.OnClickListener
{
	final StaggeredGridViewHolder holder;

	StaggerSummaryClickListener(StaggeredGridViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.openThread();
	}
}
