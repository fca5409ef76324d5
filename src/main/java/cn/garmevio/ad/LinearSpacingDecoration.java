/*
 * Item decoration for a horizontal list that sets only a left inset. The item at position 0 gets
 * firstItemOffset and every other item gets otherItemOffset, so the list starts indented and later
 * items are evenly spaced.
 */
package cn.garmevio.ad;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    final LinearLayoutManager layoutManager;
    final int firstItemOffset, otherItemOffset;

    LinearSpacingDecoration(LinearLayoutManager layoutManager, int firstItemOffset, int otherItemOffset) {
        this.layoutManager = layoutManager;
        this.firstItemOffset = firstItemOffset;
        this.otherItemOffset = otherItemOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: offsets of 32 and 8 put 32 px before the first item and 8 px before each later
        // one.
        if (layoutManager.getPosition(view) == 0) {
            outRect.left = firstItemOffset;
        } else {
            outRect.left = otherItemOffset;
        }
    }
}
