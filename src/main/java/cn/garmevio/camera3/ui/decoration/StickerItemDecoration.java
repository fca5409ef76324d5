/*
 * Adds grid spacing to sticker items from their adapter position: the first row gets a small top
 * gap and other rows a larger one. The left gap shrinks column by column. The items in the last
 * row, full or partial, get a large bottom gap.
 */
package cn.garmevio.camera3.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

public class StickerItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager)
        {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();   //每行项数
            int lackSpace = itemCount % spanCount;	            // 最后一行的项数，0表示最后一行刚好排满

            int itemPosition = parent.getChildAdapterPosition(view);

            // 第一行顶部间距较小
            if(itemPosition >= 0 && itemPosition < spanCount)
            {
                outRect.top = ScreenUtils.scaleSize(10);
            }
            else
            {
                outRect.top = ScreenUtils.scaleSize(36);
            }

            // 左间距随列递减
            outRect.left = ScreenUtils.scaleSize(30)- itemPosition%spanCount * ScreenUtils.scaleSize(6);

            // 最后一行加大底部间距
            if(lackSpace == 0)
            {
                // A full last row is the final spanCount positions; for 9 items in 3 columns,
                // positions 6 to 8.
                if(itemPosition >= (itemCount - spanCount) && itemPosition < itemCount)
                {
                    outRect.bottom = ScreenUtils.scaleSize(160);
                }
            }
            else
            {
                // A partial last row holds lackSpace items; for 10 items in 3 columns lackSpace is
                // 1, so only position 9 gets the bottom gap.
                if(itemPosition >= (itemCount - lackSpace) && itemPosition < itemCount)
                {
                    outRect.bottom = ScreenUtils.scaleSize(160);
                }
            }
        }
    }
}
