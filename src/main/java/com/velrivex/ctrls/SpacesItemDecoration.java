/*
 * Gives every RecyclerView item a gap of space on the left, right and bottom. The top gap is
 * doubled for the first items and, with includeEdge, removed for the very first one.
 */
package com.velrivex.ctrls;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	
	private int space;
	private boolean includeEdge;

	/**
	 * With this constructor, includeEdge keeps its default of false.
	 */
	public SpacesItemDecoration( int space) {
		this.space=space;
	}

	public SpacesItemDecoration( int space , boolean includeEdge) {
		this.space=space;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
		// With space 10 and includeEdge, position 0 gets top 0, positions 1 and 2 get 20, and the
		// rest get 10. Without includeEdge, positions 0 and 1 get 20. An item with no adapter
		// position (-1) falls into the last branch.
		if(includeEdge){
			if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else if(parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2){
                outRect.top = space * 2;
            }else {
                outRect.top = space;
            }
		}else {
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = space * 2;
            } else {
                outRect.top = space;
            }
        }
	}

}
