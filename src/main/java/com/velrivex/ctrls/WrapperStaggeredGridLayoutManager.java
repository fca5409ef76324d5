package com.velrivex.ctrls;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The two-column layout of the community's article grids. As WrapperLinearLayoutManager, a layout
 * pass that meets an adapter changed under it (IndexOutOfBoundsException) is skipped.
 */
public class WrapperStaggeredGridLayoutManager extends StaggeredGridLayoutManager
{
	public WrapperStaggeredGridLayoutManager(int spanCount, int orientation)
	{
		super(spanCount, orientation);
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
