/*
 * Item decoration for the banner list. Its getItemOffsets only defers to
 * RecyclerView.ItemDecoration's default, which sets every side of outRect to zero, so items get no
 * extra spacing.
 */
package cn.garmevio.home.home4;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class BeautyEntryItemDecoration extends RecyclerView.ItemDecoration
{
    final BeautyEntryPage page;

    BeautyEntryItemDecoration(BeautyEntryPage page)
    {
        this.page = page;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
