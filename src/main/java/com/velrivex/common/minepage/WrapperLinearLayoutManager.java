package com.velrivex.common.minepage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vertical list layout of the community's lists. A list whose adapter changed while a layout
 * was pending makes RecyclerView throw IndexOutOfBoundsException ("Inconsistency detected"); the
 * layout then skips that pass instead of ending the app, and the next one shows the new data.
 */
public class WrapperLinearLayoutManager extends LinearLayoutManager
{
	public WrapperLinearLayoutManager(Context context)
	{
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
	{
		try
		{
			super.onLayoutChildren(recycler, state);
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}
}
