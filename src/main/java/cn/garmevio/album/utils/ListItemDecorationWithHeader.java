/*
 * Gives each RecyclerView item a leading gap: firstItemOffset for the item at layout position 0,
 * and offset for every other item.
 */
package cn.garmevio.album.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemDecorationWithHeader extends RecyclerView.ItemDecoration {
    private int offset, orientation, firstItemOffset;

    public ListItemDecorationWithHeader(int itemOffset, int listOrientation, int firstHeaderOffset) {
        offset = itemOffset;
        orientation = listOrientation;
        firstItemOffset = firstHeaderOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // For example, with firstItemOffset 20 and offset 8, item 0 gets 20 and items 1 and up get
        // 8.
        int itemOffset = pos == 0 ? firstItemOffset : offset;
        // 0: offset above the item, 1: offset left of the item
        if (orientation == 0) {
            outRect.set(0, itemOffset, 0, 0);
        } else if (orientation == 1) {
            outRect.set(itemOffset, 0, 0, 0);
        }
    }
}
