/*
 * Sets horizontal gaps for adjust items: every item gets a left gap, the first a slightly smaller
 * one, and the last an extra right gap so the row has equal edge margins.
 */
package cn.garmevio.camera3.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.home.home4.motion.DpUtils;

// 调节项之间的距离
public class AdjustItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);

        outRect.left = DpUtils.scaleHeight720(60);

        if(itemPosition == 0)
        {
            outRect.left = DpUtils.scaleHeight720(55);
        }
        // This is a separate check, not an else, so a lone item gets both edge gaps.
        if(itemPosition == itemCount - 1)
        {
            outRect.right = DpUtils.scaleHeight720(55);
        }
    }
}
