/*
 * Adds a fixed gap before each list item: above it in vertical lists and to its left otherwise.
 * With the header flag set, it only ever sets the top gap and leaves adapter positions 0 and 1
 * flush.
 */
package com.velrivex.common.topicpage;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * item间距
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	private int orientation;
	private boolean hasHeader;

	/**
	 * @param spacing     item间距
	 * @param orientation 列表排列方式
	 */
	public ListItemDecoration(int spacing, int orientation) {
		this(spacing, orientation, false);
	}

	public ListItemDecoration(int spacing, int orientation, boolean hasHeader) {
		this.spacing = spacing;
		this.orientation = orientation;
		this.hasHeader = hasHeader;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		int pos = parent.getChildAdapterPosition(view);
		if (hasHeader) {
			// Positions 0 and 1 get no top gap, so with spacing 12 the items at positions 2, 3 and
			// onward each get 12 above them. Orientation is not consulted in this branch.
			if (pos == 0 || pos == 1) {
				outRect.top = 0;
			} else {
				outRect.top = spacing;
			}
		} else {
			if (orientation == OrientationHelper.VERTICAL) {
				outRect.top = spacing;
			} else {
				outRect.left = spacing;
			}
		}
	}

}
