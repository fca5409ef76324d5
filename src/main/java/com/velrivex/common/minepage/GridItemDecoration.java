/*
 * Spaces the items of a RecyclerView that uses a GridLayoutManager with a left gap and a top gap
 * of the same size. Other layout managers get only the default offsets.
 */
package com.velrivex.common.minepage;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//RecyclerView 网格分割线
public class GridItemDecoration extends RecyclerView.ItemDecoration
{

	/**
	 * The gap in pixels, used for both the left and the top offset.
	 */
	private int mSpaceHeight;

	public GridItemDecoration(int spaceHeight)
	{

		this.mSpaceHeight = spaceHeight;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (manager instanceof GridLayoutManager)
		{
			int spanCount = ((GridLayoutManager) manager).getSpanCount();
			// A zero span count would divide by zero in the modulo below, so it is rejected with
			// an explicit error.
			if (spanCount == 0)
			{
				throw new IllegalStateException("未设置spanCount,请设置后再使用");
			}
			if (parent.getChildLayoutPosition(view) + 1 % spanCount != 0)
			{
				outRect.left = mSpaceHeight;
				outRect.right = 0;
			}
			outRect.top = mSpaceHeight;

		}
	}

}
